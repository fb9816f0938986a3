/*
 * Commits a chosen juristicMethod to the server and keeps the cache, the ring and the screen in
 * step with the result. updateBuli needs a logged-in user, then shows a loading dialog and calls
 * updateBuliAlg. On success or error code 3 it writes the method into Constant.zanBean, sends the
 * ring a sync command and saves the bean. Any other error shows the server message and has the
 * view mark the cached method again.
 */
package com.zx.xdt_ring.module.fuli_cal

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO

import org.greenrobot.eventbus.EventBus

class BuliCalPresenter : BasePresenter<IBuliView>() {
    private val TAG = javaClass.simpleName

    fun updateBuli(type: Int) {
        // Without a user nothing is sent, and the view already shows the tapped choice, so it is
        // set back to the cached method.
        if (Constant.user == null) {
            view?.showMsg(R.string.pls_login)
            view?.setBuli(Constant.zanBean?.juristicMethod ?: 0)
            return
        }
        view?.showLoading(R.string.msg_committing_data)
        AZanAPIServiceManager.updateBuliAlg(type, object : NetObserver<String>(TAG + "updateBuli") {
            override fun onSuccess(result: String) {
                // The cached method changes only after the server accepts it. The ring is then
                // told to sync, and the bean (null until the times are fetched) is saved under
                // "zan_bean".
                Constant.zanBean?.juristicMethod = type
             BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())

                view?.dismissLoading()
                view?.showMsg(R.string.msg_data_commit_success)
                ObjectIO.writeObject("zan_bean", Constant.zanBean)
            }

            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                // Code 3 is also handled as a successful commit
                if (code == 3) {
                    Constant.zanBean?.juristicMethod = type
                    BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
                    view?.dismissLoading()
                    view?.showMsg(R.string.msg_data_commit_success)
                    ObjectIO.writeObject("zan_bean", Constant.zanBean)
                    EventBus.getDefault().post(EventMsg(28))

                } else {
                    view?.showMsg(msg)
                    // The cache still holds the old value here, since it changes only on success:
                    // with 0 cached, a tap on the second choice followed by an error marks the
                    // first choice again.
                    view?.setBuli(Constant.zanBean?.juristicMethod ?: 0)
                }
            }
        })
    }
}
