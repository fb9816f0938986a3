/*
 * View contract for the settings screen; declares nothing beyond IBaseView.
 */
package com.zx.xdt_ring.module.ring_set

import com.zx.xdt_ring.mvp.IBaseView

interface ISettingView : IBaseView {
}
