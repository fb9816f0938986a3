/*
 * View contract MorePresenter drives; showIcon receives the uploaded head icon, possibly null.
 */
package com.zx.xdt_ring.module.more

import com.zx.xdt_ring.mvp.IBaseView

interface IMoreView : IBaseView {

    fun showIcon(headicon : String?)
}
