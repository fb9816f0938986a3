/*
 * Sends the reset request through UserAPIServiceManager and shows a loading indicator until either
 * callback runs. It then reports success or the server message to the view.
 */
package com.zx.xdt_ring.module.reset_pwd

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager

class ResetPwdPresenter : BasePresenter<IResetPwdView>() {
    private val TAG = javaClass.simpleName
    fun forgetPwd(email: String, authCode: String, pwd: String) {
        view?.showLoading(R.string.msg_committing_data)
        // The tag given to NetObserver names this presenter and method.
        UserAPIServiceManager.resetPwd(email, authCode, pwd, object : NetObserver<String>(TAG + " forgetPwd") {
            override fun onSystemError(code: Int, msg: String?) {
                // Loading is dismissed before any outcome is reported, on both paths.
                view?.dismissLoading()
                // error code 3 is handled as a successful reset
                if (code == 3) {
                    view?.onResetPwdSuccess()
                } else {
                    view?.showMsg(msg)
                }
            }

            override fun onSuccess(result: String?) {
                view?.dismissLoading()
                view?.onResetPwdSuccess()
            }
        })
    }
}
