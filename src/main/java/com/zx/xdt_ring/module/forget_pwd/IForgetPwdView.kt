/*
 * Callback that ForgetPwdPresenter invokes once the email code has been sent.
 */
package com.zx.xdt_ring.module.forget_pwd

import com.zx.xdt_ring.mvp.IBaseView

interface IForgetPwdView : IBaseView {
    fun onGetEmailCode()
}
