/*
 * Callbacks the login presenter uses to move the email login screen forward after each server
 * step.
 */
package com.zx.xdt_ring.module.login

import com.zx.xdt_ring.mvp.IBaseView

interface ILoginView : IBaseView {
    /**
     * 邮箱已经注册
     */
    fun onEmailRegisterAlready(email: String)

    /**
     * 授权码有效
     */
    fun onAuthCodeValid(code: String)

    /**
     * 获取邮箱授权码成功
     */
    fun onGetEmailCode()

}
