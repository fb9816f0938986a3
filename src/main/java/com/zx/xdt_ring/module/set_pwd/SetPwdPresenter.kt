/*
 * Sends the three account requests through UserAPIServiceManager. Each one shows a loading message
 * first and dismisses it in both the error and the success callback. Login and registration share
 * one success path: the returned UserBean is written via ObjectIO under "user_beam", stored in
 * Constant.user, and the view is told through onLoginSuccess. A reset ignores its string result
 * and only calls onResetPwdSuccess. Each view call uses a safe call, so with no view attached the
 * UI updates are skipped.
 */
package com.zx.xdt_ring.module.set_pwd

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO

class SetPwdPresenter : BasePresenter<ISetPwdView>() {
    /**
     * The class's simple name, joined with the request name to label each observer.
     */
    private val TAG = javaClass.simpleName

    fun registerUser(email: String, authCode: String?, pwd: String) {
        view?.showLoading(R.string.in_register_account)
        // authCode may be null here; it is passed to the registration call as is.
        UserAPIServiceManager.registerUser(email, authCode, pwd, object : NetObserver<UserBean>(TAG + " registerUser") {
            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }

            override fun onSuccess(result: UserBean) {
                // Persists the user under the "user_beam" key, then sets the same object as
                // Constant.user before the view is notified.
                ObjectIO.writeObject("user_beam", result)
                view?.dismissLoading()
                Constant.user = result
                view?.onLoginSuccess()
            }
        })
    }

    fun login(email: String, pwd1: String) {
        view?.showLoading(R.string.in_login)
        UserAPIServiceManager.login(email, pwd1, object : NetObserver<UserBean>(TAG + " login") {
            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }

            override fun onSuccess(result: UserBean) {
                ObjectIO.writeObject("user_beam", result)
                view?.dismissLoading()
                Constant.user = result
                view?.onLoginSuccess()
            }
        })
    }

    fun forgetPwd(email: String, authCode: String, pwd: String) {
        view?.showLoading(R.string.msg_committing_data)
        // The reset request yields a String that the success path does not read.
        UserAPIServiceManager.resetPwd(email, authCode, pwd, object : NetObserver<String>(TAG + " forgetPwd") {
            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }

            override fun onSuccess(result: String) {
                view?.dismissLoading()
                view?.onResetPwdSuccess()
            }
        })
    }
}
