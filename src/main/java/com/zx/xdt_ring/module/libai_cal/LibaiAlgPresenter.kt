/*
 * Loads the list of calculation algorithms and saves the user's choice, keeping the shared list in
 * Constant.algList and the chosen method in Constant.zanBean. getRemoteData either builds a fixed
 * list from string resources or, when new algorithms are enabled, fetches the server's custom list
 * and appends it to the built-ins. In each path that yields a list, it marks one entry selected
 * and passes the list to the view. updateLibai sends the choice to the server and, on success,
 * sends the matching command through BleServiceManager and posts event 28.
 */
package com.zx.xdt_ring.module.libai_cal

import android.content.Context

import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager

import org.greenrobot.eventbus.EventBus

class LibaiAlgPresenter : BasePresenter<ILibaiAlgView>(){

    /**
     * Prefix for the tag given to the network observer in updateLibai.
     */
    private val TAG =javaClass.simpleName

    /**
     * Without a logged-in user it only shows a message and makes no request.
     */
    fun updateLibai(alg: CustomAlg){
        val algId = alg.algId
        if (Constant.user == null) {
            view?.showMsg(R.string.pls_login)
            return
        }

        view?.showLoading(R.string.msg_committing_data)

        AZanAPIServiceManager.updateLibaiAlg(algId, object : NetObserver<String>(TAG + "updateLibai"){
            override fun onSuccess(result: String?) {
                view?.dismissLoading()
                view?.showMsg(R.string.msg_data_commit_success)
                // The stored method becomes the chosen algId, which getRemoteData later maps back
                // to a row index.
                Constant.zanBean?.calculationMethod = algId

                // Only ids inside the current list update Constant.customAlg; otherwise it keeps
                // its previous value. Custom ids from getRemoteData pass: with 3 built-ins and 2
                // custom entries they are 3 and 4, both below size 5.
                if (algId < Constant.algList.size){
                    Constant.customAlg = alg
                }

                // A custom algorithm is sent as an algorithm command; any other choice sends a
                // sync-data command instead.
                if (Constant.customAlg != null && Constant.customAlg.isCustom){
                    BleServiceManager.getInstance().sendMsg(BleCmdUtil.getAlgCmd(Constant.customAlg))
                }else{
                    BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
                }

                // Event 28 is posted after every successful save.
                EventBus.getDefault().post(EventMsg(28))
            }

            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showMsg(msg)
                // The tapped row was marked before the request: mark the stored method again (0,
                // the default row of getRemoteData, when no times are loaded).
                Constant.algList.forEach { it.isSelected = it.algId == (Constant.zanBean?.calculationMethod ?: 0) }
                view?.onGetAlgList(ArrayList(Constant.algList))
            }
        })

    }


    fun getRemoteData(context: Context){
        // There are two sources. Without new algorithms the list is built purely from resources;
        // with them, the server's custom list is fetched and merged.
        val newAlg = BleServiceManager.getInstance().enableNewAlg()
        if (!newAlg){
            val list=ArrayList<CustomAlg>()
            val arr = context.resources.getStringArray(R.array.libai_alg)
            val tips = context.resources.getStringArray(R.array.libai_alg_tips)
            arr.forEachIndexed { i, s ->
                val bean = CustomAlg()
                bean.algId = MyApplication.getInstance().getLibaiNumByAlgIndex(i)
                bean.id = MyApplication.getInstance().getLibaiNumByAlgIndex(i)
                bean.customName = s
                // The tips array must be at least as long as the names array, or this index goes
                // out of bounds.
                bean.description = tips[i]
                bean.isCustom = false
                list.add(bean)
            }

            // Constant.algList is refilled with the same bean objects, so later changes to their
            // isSelected flags show up in both.
            Constant.algList.clear()
            Constant.algList.addAll(list)

            // Row 1 is chosen when Constant.zanBean is null. If the mapped index is beyond the
            // list, row 0 is used: index 5 in a 4-row list selects row 0.
            var algIndex = 1
            if (Constant.zanBean != null){
                algIndex = MyApplication.getInstance().getAlgIndexByLibaiNum(Constant.zanBean.calculationMethod)
            }

            if (list.size > algIndex){
                list[algIndex].isSelected = true
            }else{
                list[0].isSelected = true
            }

            view?.onGetAlgList(list)
        }else{
            AZanAPIServiceManager.getCustomAlgList(object : NetObserver<List<CustomAlg>>("getRemoteData"){
                override fun onSystemError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    // Code 2 falls back to the built-in list alone; any other error only shows the
                    // message and leaves the displayed list unchanged.
                    if (code == 2) {
                        val list=ArrayList<CustomAlg>()
                        val arr = context.resources.getStringArray(R.array.libai_alg1)
                        val tips = context.resources.getStringArray(R.array.libai_alg_tips1)
                        arr.forEachIndexed { i, s ->
                            val bean = CustomAlg()
                            bean.algId = MyApplication.getInstance().getLibaiNumByAlgIndex1(i)
                            bean.customName = s
                            bean.description = tips[i]
                            bean.isCustom = false
                            list.add(bean)
                        }

                        Constant.algList.clear()
                        Constant.algList.addAll(list)

                        var algIndex = 1
                        if (Constant.zanBean != null){
                            algIndex = MyApplication.getInstance().getAlgIndexByLibaiNum1(Constant.zanBean.calculationMethod)
                        }

                        if (list.size > algIndex){
                            list[algIndex].isSelected = true
                        }else{
                            list[0].isSelected = true
                        }

                        view?.onGetAlgList(list)
                    } else {
                        view?.showMsg(msg)
                    }

                }

                override fun onSuccess(result: List<CustomAlg>?) {
                    view?.dismissLoading()
                    val list=ArrayList<CustomAlg>()
                    val arr = context.resources.getStringArray(R.array.libai_alg1)
                    val tips = context.resources.getStringArray(R.array.libai_alg_tips1)
                    arr.forEachIndexed { i, s ->
                        val bean = CustomAlg()
                        bean.algId = MyApplication.getInstance().getLibaiNumByAlgIndex1(i)
                        bean.customName = s
                        bean.description = tips[i]
                        bean.isCustom = false
                        list.add(bean)
                    }

                    // Cleared here and refilled below, so it ends with the built-ins first,
                    // followed by any custom entries.
                    Constant.algList.clear()

                    // Custom algorithms get ids after the built-in ones
                    if (result != null && result.size > 0){
                        // With 3 built-in names and 2 custom items, the custom ids become 3 and 4,
                        // matching their positions in the combined list. isCustom allows
                        // long-press editing and makes updateLibai send an algorithm command.
                        result.forEachIndexed { index, item ->
                            item.algId = arr.size + index
                            item.isCustom = true
                        }
                        list.addAll(result)
                    }

                    Constant.algList.addAll(list)

                    var algIndex = 1
                    if (Constant.zanBean != null){
                        algIndex = MyApplication.getInstance().getAlgIndexByLibaiNum1(Constant.zanBean.calculationMethod)
                    }

                    // The same fallback as in the other branches applies: an index past the end
                    // selects row 0.
                    if (list.size > algIndex){
                        list[algIndex].isSelected = true
                    }else{
                        list[0].isSelected = true
                    }

                    view?.onGetAlgList(list)
                }

            })
        }

    }

}
