package com.zx.xdt_ring.module.fuli_cal

import com.zx.xdt_ring.mvp.IBaseView

/**
 * Declares nothing beyond IBaseView. It types the view for BuliCalPresenter.
 */
interface IBuliView : IBaseView {
}
