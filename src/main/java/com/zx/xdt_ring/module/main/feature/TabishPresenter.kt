/*
 * Presenter for the tasbih screen with two jobs: updating the AZan switch on the server and making
 * the ring alert for ten seconds. The switch update shows a loading state, calls the API with the
 * current zan record's id, and on success stores the new value in Constant.zanBean and saves it
 * under "zan_bean". The ring search writes into the shared BleCmd.findRing array, sends it, counts
 * down through the view, then sends it again with the alert off.
 */
package com.zx.xdt_ring.module.main.feature

import com.zx.xdt_ring.R
import com.zx.xdt_ring.ble.BleCmd
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.util.RxJob

class TabishPresenter:BasePresenter<ITabishView>(){
    private val TAG = this.javaClass.simpleName

    fun updateAZanSwitch(isOn: Boolean) {
        // With no user nothing happens, not even the loading state.
        if (Constant.user != null) {
            getView()?.showLoading(R.string.msg_committing_data)
            val id:String = if (Constant.zanBean == null) "" else Constant.zanBean.id.toString()
            AZanAPIServiceManager.updateAZanSwitch(id, isOn, object :NetObserver<String>(TAG + " updateAZanSwitch") {
                override fun onSystemError(code: Int, msg: String?) {
                    getView()?.dismissLoading()
                    getView()?.showMsg(msg)
                }

                override fun onSuccess(result: String) {
                    // With no zan record loaded (null) there is nothing to change.
                    Constant.zanBean?.switch = if (isOn) 1 else 0
                    ObjectIO.writeObject("zan_bean", Constant.zanBean)
                    getView()?.dismissLoading()
                    getView()?.showMsg(R.string.msg_data_commit_success)
                }
            })
        }
    }

    fun searchRing() {
        RxJob().runOnWorkThread {
            // Byte 2 of the find command switches the ring's alert on (1) or off (0)
            BleCmd.findRing[2] = 1
            BleServiceManager.getInstance().sendMsg(BleCmd.findRing)
            // Each step waits one second, so the job holds its thread for about ten seconds; the
            // view gets 10 down to 1, then 0 once the off command is sent.
            for (i in 10 downTo 1) {
                getView()?.onCountDown(i)
                Thread.sleep(1000)
            }
            BleCmd.findRing[2] = 0
            BleServiceManager.getInstance().sendMsg(BleCmd.findRing)
            getView()?.onCountDown(0)
        }
    }
}
