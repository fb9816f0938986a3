/*
 * Sends add/update, list and delete requests for CustomAlg records through AZanAPIServiceManager
 * and reports the outcome to the bound ICustomAlgView. Each call shows a loading indicator first
 * and dismisses it in both the success and the error callback, so the indicator is cleared on
 * every path. The view is reached through a null-safe call, so if it is null when a callback runs,
 * nothing happens.
 */
package com.zx.xdt_ring.module.custom_alg

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager

class CustomAlgPresenter : BasePresenter<ICustomAlgView>() {

    fun saveUpdateData(algBean: CustomAlg) {
        view?.showLoading(R.string.msg_committing_data)
        AZanAPIServiceManager.addUpdateCustomAlg(algBean, object : NetObserver<String>("addUpdateCustomAlg") {
            override fun onSuccess(result: String?) {
                view?.dismissLoading()
                view?.onOptSuccess()
            }

            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                // Error code 3 is passed to the view as a successful save, the same as onSuccess;
                // any other code shows the server message.
                if (code == 3) {
                    view?.onOptSuccess()
                } else {
                    view?.showMsg(msg)
                }
            }

        })
    }

    fun getRemoteData() {
        view?.showLoading(R.string.loading)
        // The list result is not handed to the view; this callback only clears the loading
        // indicator.
        AZanAPIServiceManager.getCustomAlgList(object : NetObserver<List<CustomAlg>>("getRemoteData") {
            override fun onSuccess(result: List<CustomAlg>?) {
                view?.dismissLoading()
                result?.size
            }

            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }

        })
    }


    fun deleteAlg(algBean: CustomAlg) {
        view?.showLoading(R.string.msg_committing_data)
        // The record is identified by the string form of its id.
        AZanAPIServiceManager.deleteCustomAlg(algBean.id.toString(), object : NetObserver<String>("deleteAlg") {
            override fun onSuccess(result: String?) {
                view?.dismissLoading()
                view?.onDeleteAlgSuccess(algBean)
            }

            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                // As in saveUpdateData, code 3 counts as success, so the view still gets
                // onDeleteAlgSuccess with the same algBean.
                if (code == 3) {
                    view?.onDeleteAlgSuccess(algBean)
                } else
                    view?.showMsg(msg)
            }

        })
    }
}
