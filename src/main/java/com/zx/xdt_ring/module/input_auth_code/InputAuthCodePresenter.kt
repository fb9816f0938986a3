/*
 * Wraps two server calls for the code page. getAuthCode asks for a new email code, with a loading
 * dialog and a result message. checkAuthCode verifies a code and reports success to the view
 * through onAuthCodeValid, or failure through the server's message.
 */
package com.zx.xdt_ring.module.input_auth_code

import android.util.Log

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.AuthCodeRet
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager

class InputAuthCodePresenter : BasePresenter<IInputAuthCodeView>() {

    private val TAG = this.javaClass.simpleName

    fun getAuthCode(email: String) {
        view?.showLoading(R.string.get_email_code)
        UserAPIServiceManager.getEmailCode(email, 1, object : NetObserver<String>(TAG + " email_code") {
            override fun onSystemError(code: Int, msg: String) {
                Log.d("info", "")
                view?.dismissLoading()
                view?.showMsg(msg)
            }

            override fun onSuccess(result: String) {
                view?.dismissLoading()
                view?.showMsg(R.string.msg_get_auth_code_success)
                Log.d("info", "")
            }
        })
    }

    fun checkAuthCode(email: String, authCode: String) {
        UserAPIServiceManager.checkAuthCode(
            email,
            authCode,
            object : NetObserver<List<AuthCodeRet>>(TAG + " checkAuthCode") {
                override fun onSystemError(code: Int, msg: String) {
                    view?.showMsg(msg)
                }

                override fun onSuccess(result: List<AuthCodeRet>) {
                    // The returned list is not read: any successful reply counts as a valid code,
                    // and the code the user typed is handed on.
                    view?.onAuthCodeValid(authCode)
                }
            })
    }
}
