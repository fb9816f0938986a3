/*
 * View callbacks for delivering the language list and reporting a completed change.
 */
package com.zx.xdt_ring.module.language

import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.mvp.IBaseView

interface ILanguageView:IBaseView {

    fun onGetLanguageData(list: MutableList<MenuBean>)

    fun onSetLanguageFinish()
}
