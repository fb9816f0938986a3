/*
 * View interface for the terms screen; it adds nothing to IBaseView.
 */
package com.zx.xdt_ring.module.deal

import com.zx.xdt_ring.mvp.IBaseView

interface IDealView : IBaseView {
}
