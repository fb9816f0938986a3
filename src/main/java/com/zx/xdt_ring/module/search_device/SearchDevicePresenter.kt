/*
 * Binds a scanned BLE device to the user account through the server, and drives the unbind flow.
 * tryConnect stores the device and asks the server to bind it. For unbinding, connectDevice sets
 * Constant.unBindMode and connects. startCount then polls on a worker thread until
 * Constant.unBindCount reaches 3 or 60 s pass, and tryDisConnect clears the saved device and
 * disconnects.
 */
package com.zx.xdt_ring.module.search_device

import com.clj.fastble.data.BleDevice
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.util.RxJob
import com.zx.xdt_ring.util.StringUtils

import org.greenrobot.eventbus.EventBus

class SearchDevicePresenter : BasePresenter<ISearchDeviceView>() {

    private val TAG = this::class.java.simpleName

    /**
     * This is the last device passed to tryConnect, and the unbind methods all act on it. It stays
     * null until tryConnect runs.
     */
    private var device: BleDevice? = null

    fun tryConnect(
        item: BleDevice
    ) {
        // The device is stored before the name check, so a nameless device can still be used by
        // the unbind methods.
        this.device = item
        // A device with no name is never bound, so no loading is shown for it.
        if (StringUtils.isEmpty(item.name)) {
            return
        }
        view?.showLoading(R.string.connecting)
        // Strips the prefix so the server gets the short name; for example, XDT_R1 becomes R1. The
        // second replace covers names written without the underscore.
        val deviceName = item.name.replace("XDT_", "")
            .replace("XDT", "")
        // The MAC is uppercased only for the server call; the user record below keeps item.mac as
        // scanned.
        UserAPIServiceManager.bindDevice(item.mac.uppercase(), deviceName, deviceName,
            object : NetObserver<String>("$TAG tryConnect") {
                override fun onSystemError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    if (code == 3) {
                        Constant.user?.mac = item.mac
                        Constant.user?.deviceName = deviceName
                        // A failure to write the user file is only printed, so the BLE connect and
                        // onBindSuccess still happen.
                        try {
                            ObjectIO.writeObject("user_beam", Constant.user)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        KVUtil.getInstance().lastConnectDevice = item
                        BleServiceManager.getInstance().connect(item)
                        view?.onBindSuccess()
                    } else if (code == 10) {
                        // The dialog is shown only if no later tryConnect call has replaced device
                        // with another MAC.
                        if (device?.mac == item.mac) {
                            view?.showUnbindDialog(R.string.msg_already_binded)
                        }
                    } else {
                        view?.showMsg(msg)
                    }
                }

                override fun onSuccess(result: String?) {
                    view?.dismissLoading()
                }
            })
    }

    fun connectDevice() {
        // Does nothing before tryConnect has stored a device. unBindMode is set first because the
        // startCount loop and tryDisConnect only act while it is true.
        if (null != device) {
            Constant.unBindMode = true
            if (!Constant.bleConnected) {
                view?.showLoading(R.string.connecting)
                BleServiceManager.getInstance().connect(device)
            } else {
                // Already connected, so EventMsg(3) is posted on the event bus instead of reconnecting.
                EventBus.getDefault().post(EventMsg(3))
            }
        }
    }


    fun startCount() {
        // The counter is reset so that only counts reached after this call can end the wait.
        Constant.unBindCount = 0
        RxJob().runOnWorkThread {
            // Poll every 500 ms for up to 60 s until the device confirms the unbind
            var waitTime = 0
            // The condition waitTime * 500 < 60000 allows at most 120 passes. The loop also stops
            // early once unBindMode is cleared or the view detaches.
            while (waitTime * 500 < 60 * 1000 && Constant.unBindMode && isAttachView()) {
                waitTime++
                Thread.sleep(500)
                if (Constant.unBindCount >= 3) {
                    view?.showLoading(R.string.msg_committing_data)
                    UserAPIServiceManager.unBindDevice(device?.mac ?: "",
                        object : NetObserver<String>("unBind") {
                            override fun onSystemError(code: Int, msg: String?) {
                                view?.dismissLoading()
                                // Only code 3 disconnects and leaves unbind mode, but the message
                                // is shown for every error code, 3 included.
                                if (code == 3) {
                                    tryDisConnect()
                                    Constant.unBindMode = false
                                }
                                view?.showMsg(msg)
                            }

                            override fun onSuccess(result: String?) {
                                view?.dismissLoading()
                            }
                        })
                    break
                }
            }
            // waitTime is 120 only when the loop used all its passes; in that case the device is
            // disconnected and unbind mode is cleared here.
            if (isAttachView() && Constant.unBindMode && waitTime >= 120) {
                tryDisConnect()
                Constant.unBindMode = false
            }
        }
    }

    fun tryDisConnect() {
        // Acts only during unbind mode with a live connection. The saved last device and
        // pre-connect MAC are cleared before disconnecting.
        if (Constant.unBindMode && Constant.bleConnected) {
            KVUtil.getInstance().lastConnectDevice = null
            KVUtil.getInstance().setPreConnectMac("")
            BleServiceManager.getInstance().disConnect(device)
        }
    }

}
