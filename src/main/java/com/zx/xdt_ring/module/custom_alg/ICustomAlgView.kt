/*
 * Callbacks that CustomAlgPresenter invokes once a save or a delete is accepted.
 */
package com.zx.xdt_ring.module.custom_alg

import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.mvp.IBaseView

interface ICustomAlgView :IBaseView{
    fun onOptSuccess()
    fun onDeleteAlgSuccess(algBean: CustomAlg)
}
