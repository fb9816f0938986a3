/*
 * Requests an email verification code of type 1 through UserAPIServiceManager. On success it tells
 * the view to move on; on error it shows the server message. The loading indicator is cleared in
 * both cases.
 */
package com.zx.xdt_ring.module.forget_pwd

import android.util.Log

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager

class ForgetPwdPresenter : BasePresenter<IForgetPwdView>() {
    private val TAG = javaClass.simpleName

    fun getAuthCode(email: String) {
        view?.showLoading(R.string.get_email_code)
        // The observer's label is TAG followed by ' email_code'.
        UserAPIServiceManager.getEmailCode(email, 1, object : NetObserver<String>(TAG + " email_code") {
            override fun onSuccess(result: String?) {
                view?.dismissLoading()
                view?.onGetEmailCode()
                Log.d("info", "")
            }

            override fun onSystemError(code: Int, msg: String) {
                Log.d("info", "")
                view?.dismissLoading()
                view?.showMsg(msg)
            }
        })
    }

}
