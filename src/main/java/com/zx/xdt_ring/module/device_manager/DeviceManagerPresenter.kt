package com.zx.xdt_ring.module.device_manager

import com.zx.xdt_ring.mvp.BasePresenter

class DeviceManagerPresenter : BasePresenter<IDeviceManagerView>() {
    fun getDeviceList() {
        // Calls back synchronously without a request; if no view is attached, the safe call skips
        // it.
        view?.onGetDeviceList()
    }
}
