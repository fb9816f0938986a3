/*
 * Presenter typed to ISetView that adds no behavior to BasePresenter.
 */
package com.zx.xdt_ring.module.main.set

import com.zx.xdt_ring.mvp.BasePresenter

class SetPresenter : BasePresenter<ISetView>() {
}
