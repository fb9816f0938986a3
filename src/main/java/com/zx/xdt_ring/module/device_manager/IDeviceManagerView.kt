package com.zx.xdt_ring.module.device_manager

import com.zx.xdt_ring.mvp.IBaseView

interface IDeviceManagerView : IBaseView {
    /**
     * Called by DeviceManagerPresenter.getDeviceList; it carries no list data.
     */
    fun onGetDeviceList()
}
