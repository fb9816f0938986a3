/*
 * Presenter typed to IRingSetView; adds no behaviour beyond BasePresenter.
 */
package com.zx.xdt_ring.module.ring_set

import com.zx.xdt_ring.mvp.BasePresenter

class RingSetPresenter : BasePresenter<IRingSetView>() {
}
