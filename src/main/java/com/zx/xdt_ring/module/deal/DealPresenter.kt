/*
 * Empty presenter that gives DealActivity the presenter type BaseActivity requires.
 */
package com.zx.xdt_ring.module.deal

import com.zx.xdt_ring.mvp.BasePresenter

class DealPresenter : BasePresenter<IDealView>() {

}
