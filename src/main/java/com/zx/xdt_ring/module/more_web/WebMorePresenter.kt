/*
 * Presenter for the web page screen; it adds nothing to BasePresenter.
 */
package com.zx.xdt_ring.module.more_web

import com.zx.xdt_ring.mvp.BasePresenter

class WebMorePresenter:BasePresenter<IMoreWebView>() {
}
