/*
 * Callbacks the password screen gets when a login, registration or reset succeeds.
 */
package com.zx.xdt_ring.module.set_pwd

import com.zx.xdt_ring.mvp.IBaseView

interface ISetPwdView: IBaseView {
    fun onLoginSuccess()
    fun onResetPwdSuccess()
}
