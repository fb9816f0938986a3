package com.zx.xdt_ring.module.loading

import com.zx.xdt_ring.mvp.BasePresenter

/**
 * 加载页控制器
 */
class LoadingPresenter : BasePresenter<ILoadingView>() {
}
