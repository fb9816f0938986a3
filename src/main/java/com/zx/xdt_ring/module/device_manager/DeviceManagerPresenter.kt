/*
 * Builds the device list from the logged-in user held in Constant.user.
 */
package com.zx.xdt_ring.module.device_manager

import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.util.StringUtils

class DeviceManagerPresenter : BasePresenter<IDeviceManagerView>() {
    fun getDeviceList() {
        val user = Constant.user
        // A missing user or an empty MAC gives an empty list; otherwise the list has one pair, and
        // a null deviceName becomes an empty name.
        view?.onGetDeviceList(if (user == null || StringUtils.isEmpty(user.MAC)) emptyList()
            else listOf((user.deviceName ?: "") to user.MAC))
    }
}
