/*
 * View contract the task list presenter calls with each new list of tasks.
 */
package com.zx.xdt_ring.module.my_zan

import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.mvp.IBaseView

interface IMyZanView : IBaseView {
    fun onGetData(list:List<MyZanTaskBean>)
}
