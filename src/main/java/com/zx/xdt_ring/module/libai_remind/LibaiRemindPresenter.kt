package com.zx.xdt_ring.module.libai_remind

import com.zx.xdt_ring.mvp.BasePresenter

/**
 * 礼拜提醒控制器
 */
class LibaiRemindPresenter : BasePresenter<ILibaiRemindView>() {

}
