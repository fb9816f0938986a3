/*
 * View callback the presenter calls once the server accepts a code.
 */
package com.zx.xdt_ring.module.input_auth_code

import com.zx.xdt_ring.mvp.IBaseView

interface IInputAuthCodeView : IBaseView {
    fun onAuthCodeValid(authCode: String)
}
