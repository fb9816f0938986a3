/*
 * View contract for password reset, adding a success callback.
 */
package com.zx.xdt_ring.module.reset_pwd

import com.zx.xdt_ring.mvp.IBaseView

interface IResetPwdView : IBaseView {

    fun onResetPwdSuccess()
}
