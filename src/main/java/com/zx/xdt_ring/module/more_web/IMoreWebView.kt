/*
 * View contract for the web page screen, adding nothing to IBaseView.
 */
package com.zx.xdt_ring.module.more_web

import com.zx.xdt_ring.mvp.IBaseView

interface IMoreWebView:IBaseView {
}
