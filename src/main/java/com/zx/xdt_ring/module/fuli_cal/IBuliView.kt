package com.zx.xdt_ring.module.fuli_cal

import com.zx.xdt_ring.mvp.IBaseView

/**
 * The view of BuliCalPresenter: setBuli marks the option of the saved method again when a change fails.
 */
interface IBuliView : IBaseView {
    fun setBuli(type: Int)
}
