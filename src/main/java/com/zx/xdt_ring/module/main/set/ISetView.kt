/*
 * Marker view type for the set screen; it adds no members to IBaseView.
 */
package com.zx.xdt_ring.module.main.set

import com.zx.xdt_ring.mvp.IBaseView

interface ISetView : IBaseView {
}
