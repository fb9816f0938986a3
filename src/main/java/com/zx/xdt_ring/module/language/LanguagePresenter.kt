/*
 * Builds the language menu and sends a chosen language to the server. initData turns each entry of
 * the language string array into a MenuBean whose action is its index, marking the one that
 * matches the stored language type. setRingLanguage calls the language API with that index. Only
 * when the error callback reports code 3 does it store the choice on the user, ask the ring to
 * sync over BLE, save the user object and tell the view to restart.
 */
package com.zx.xdt_ring.module.language

import android.content.Context
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.ObjectIO

class LanguagePresenter : BasePresenter<ILanguageView>() {

    private val TAG = javaClass.simpleName

    /**
     * Shared with the view's adapter; initData appends to it without clearing it first.
     */
    private val list: MutableList<MenuBean> = ArrayList()

    private var languageForApp = false
    fun initData(context: Context) {

        val arr = context.resources.getStringArray(R.array.language)
        val languageType = KVUtil.getInstance().languageType
        //创建列表
        arr.forEachIndexed { i, s ->
            val bean = MenuBean()
            bean.action = i
            bean.lab = s
            list.add(bean)
            // For example, a stored type of 2 selects the third array entry.
            bean.isSelected = languageType == i
        }
        getView()?.onGetLanguageData(list)
    }

    fun setRingLanguage(item: MenuBean) {
        getView()?.showLoading(R.string.setting_language)
        UserAPIServiceManager.setLanguage(item.action, object : NetObserver<String>("$TAG setLanguage") {
            override fun onSuccess(result: String) {
                getView()?.dismissLoading()
            }

            override fun onSystemError(code: Int, msg: String) {
                getView()?.dismissLoading()
                getView()?.showMsg(msg)
                if (code == 3) {
                    Constant.user?.languageId = item.action
                    BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
                    ObjectIO.writeObject("user_beam", Constant.user)
                    KVUtil.getInstance().languageType = item.action
                    getView()?.onSetLanguageFinish()
                }
            }
        })
    }

    fun setAppLanguage(appLanguage: Boolean) {
        this.languageForApp = appLanguage
    }
}
