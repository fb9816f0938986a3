package com.zx.xdt_ring.module.device_manager

import com.zx.xdt_ring.mvp.IBaseView

interface IDeviceManagerView : IBaseView {
    /**
     * Called by DeviceManagerPresenter.getDeviceList with the bound ring as (name, MAC); empty for a
     * guest or a user with no bound ring.
     */
    fun onGetDeviceList(devices: List<Pair<String, String>>)
}
