/*
 * Saves and loads the speak-remind settings through UserAPIServiceManager and keeps
 * Constant.speakTime as the cache that the activity reads. Both calls need Constant.user. Without
 * it, saving shows a login message and loading silently does nothing. A successful save updates
 * the cache, sends a BLE sync command and posts an EventBus message. A failed save leaves the
 * cache unchanged.
 */
package com.zx.xdt_ring.module.speak_remind

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.SpeakTimeBean
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import org.greenrobot.eventbus.EventBus

class SpeakRemindPresenter : BasePresenter<ISpeakRemindView>() {
    private val TAG = javaClass.simpleName

    fun setSpeakTime(intervals: Int, startTime: String, endTime: String) {
        if (Constant.user == null) {
            view?.showMsg(R.string.pls_login)
            return
        }

        view?.showLoading(R.string.msg_committing_data)
        UserAPIServiceManager.setSpeakTime(startTime, endTime, intervals, object : NetObserver<String>(TAG + "setSpeakTime") {
            override fun onSuccess(result: String?) {
                // The cache is written only after the server accepts the values, and only then is
                // the BLE device sent the sync command.
                Constant.speakTime.startTime = startTime
                Constant.speakTime.endTime = endTime
                Constant.speakTime.intervals = intervals
                BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
                EventBus.getDefault().post(EventMsg(9))

                view?.dismissLoading()
                view?.showMsg(R.string.save_success)
            }

            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }
        })
    }

    fun getSpeakTime() {
        if (Constant.user == null) {
            return
        }

        UserAPIServiceManager.getSpeakTime(object : NetObserver<List<SpeakTimeBean>>(TAG + "getSpeakTime") {
            override fun onSuccess(result: List<SpeakTimeBean>) {
                view?.dismissLoading()
                // An empty list leaves the cached value unchanged, and when there are several
                // entries only the first is kept.
                if (result.isNotEmpty()) {
                    Constant.speakTime = result[0]
                }
            }

            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                // code 2 is reported silently
                if (code != 2) {
                    view?.showMsg(msg)
                }
            }
        })
    }
}
