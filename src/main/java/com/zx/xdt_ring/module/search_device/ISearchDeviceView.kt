/*
 * Callbacks the device search presenter uses to report bind results.
 */
package com.zx.xdt_ring.module.search_device

import com.zx.xdt_ring.mvp.IBaseView

interface ISearchDeviceView : IBaseView {
    fun onBindSuccess()
    fun showUnbindDialog(msgId: Int)
}
