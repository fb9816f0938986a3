/*
 * Renames the device for the settings screen through the user API, showing loading and error
 * messages on the view.
 */
package com.zx.xdt_ring.module.more

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO

import org.greenrobot.eventbus.EventBus

class SettingPresenter : BasePresenter<ISettingView>() {
    private val TAG = javaClass.simpleName

    // 修改名称
    fun saveDeviceName(name: String) {
        getView()?.showLoading(R.string.msg_committing_data)

        UserAPIServiceManager.updateDeviceName(name, object : NetObserver<String>(TAG + " saveDeviceName") {
            override fun onSuccess(result: String?) {
                getView()?.dismissLoading()
            }

            override fun onSystemError(code: Int, msg: String) {
                getView()?.dismissLoading()
                getView()?.showMsg(msg)

                // Code 3 is handled as a completed rename: the in-memory user is updated,
                // persisted under "user_beam", and EventMsg(10) is posted.
                if (code == 3) {
                    Constant.user?.deviceName = name
                    ObjectIO.writeObject("user_beam", Constant.user)
                    EventBus.getDefault().post(EventMsg(10))
                }
            }
        })
    }
}
