/*
 * Callbacks through which the record presenter hands the record screen its task list, hourly or
 * daily records, and the day or month pick list.
 */
package com.zx.xdt_ring.module.zan_record

import com.zx.xdt_ring.bean.DayRecord
import com.zx.xdt_ring.bean.HourRecord
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.mvp.IBaseView

interface IZanRecordView : IBaseView {
    fun onGetTaskList(result: List<MyZanTaskBean>)
    fun onGetRecordByDay(result: MutableList<HourRecord>)

    fun onGetRecordByMonth(daysinfo: MutableList<DayRecord>)

    fun onGetDayList(dayList: List<MenuBean>)
}
