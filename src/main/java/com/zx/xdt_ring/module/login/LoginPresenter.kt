/*
 * Calls UserAPIServiceManager for the login screen and turns each response into ILoginView calls.
 * checkStateOrGetEmailCode asks whether an email is registered; when the server reports it is not,
 * it chains a request for an email code. sendAuthCodeAgain repeats only that request, and
 * checkAuthCode sends the typed code. Every view call goes through view?., so a response that
 * arrives with no view attached does nothing.
 */
package com.zx.xdt_ring.module.login

import android.util.Log

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.AuthCodeRet
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager

/**
 * 登录控制器
 */
class LoginPresenter : BasePresenter<ILoginView>() {
    private val TAG = this.javaClass.simpleName

    fun checkStateOrGetEmailCode(email: String) {
        view?.showLoading(R.string.checking_email)
        UserAPIServiceManager.checkEmailRegisterState(
            email,
            object : NetObserver<Boolean>(TAG + " checkStateOrGetEmailCode") {
                // A true result leads to the set-password screen; on false, only the loading
                // indicator is dismissed, so the screen stays on step one.
                override fun onSuccess(result: Boolean) {
                    view?.dismissLoading()
                    if (result) {
                        view?.onEmailRegisterAlready(email)
                    }
                }

                override fun onSystemError(code: Int, msg: String?) {
                    // Code 3 carries the registration state in msg: 'true' leads to set-password,
                    // and 'false' leads to requesting an email code.
                    if (code == 3) {
                        if ("true" == msg) { //已经注册了邮箱，要去设置密码
                            view?.dismissLoading()
                            view?.onEmailRegisterAlready(email)
                        } else if ("false" == msg) {
                            //未注册邮箱，直接获取邮箱验证码，然后输入密码
                            view?.showLoading(R.string.get_email_code)
                            // This request is nested, so onGetEmailCode switches the screen to
                            // step two only after it succeeds.
                            UserAPIServiceManager.getEmailCode(
                                email,
                                1,
                                object : NetObserver<String>(TAG + " email_code") {
                                    override fun onSuccess(result: String?) {
                                        view?.dismissLoading()
                                        view?.onGetEmailCode()
                                        Log.d("info", "")
                                    }

                                    override fun onSystemError(code: Int, msg: String?) {
                                        Log.d("info", "")
                                        view?.dismissLoading()
                                        view?.showMsg(msg)
                                    }
                                })

                        }
                    } else {
                        // Any other error code dismisses the loading indicator and shows the
                        // server message.
                        view?.dismissLoading()
                        view?.showMsg(msg)
                    }
                }

            }
        )

    }

    fun sendAuthCodeAgain(email: String) {
        view?.showLoading(R.string.sending_auth_code)
        UserAPIServiceManager.getEmailCode(
            email,
            1,
            object : NetObserver<String>("email_code") {
                // A successful resend only dismisses the loading indicator, and the screen stays
                // on step two.
                override fun onSuccess(result: String?) {
                    view?.dismissLoading()
                    Log.d("info", "")
                }

                override fun onSystemError(code: Int, msg: String?) {
                    Log.d("info", "")
                    view?.dismissLoading()
                    view?.showMsg(msg)
                }
            })
    }

    fun checkAuthCode(email: String, authCode: String) {
        // Shows no loading indicator. Any success, even with a null or empty list, counts as valid
        // and forwards the typed code rather than anything taken from the result.
        UserAPIServiceManager.checkAuthCode(
            email,
            authCode,
            object : NetObserver<List<AuthCodeRet>>(TAG + " checkAuthCode") {
                override fun onSuccess(result: List<AuthCodeRet>?) {
                    view?.onAuthCodeValid(authCode)
                }

                override fun onSystemError(code: Int, msg: String?) {
                    view?.showMsg(msg)
                }

            }
        )
    }

}
