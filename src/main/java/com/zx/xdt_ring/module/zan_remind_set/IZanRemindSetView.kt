/*
 * Callbacks reporting that adding, updating or deleting a task succeeded.
 */
package com.zx.xdt_ring.module.zan_remind_set

import com.zx.xdt_ring.mvp.IBaseView

interface IZanRemindSetView : IBaseView {
    fun onAddZanBeanSuccess()
    fun onUpdateZanBeanSuccess()
    fun onDeleteSuccess()
}
