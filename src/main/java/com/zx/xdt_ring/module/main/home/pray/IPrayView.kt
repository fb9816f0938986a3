/*
 * View contract for the prayer-time screen, receiving prayer-period lists, today's date parts,
 * clock updates and the currently upcoming period with its countdown values.
 */
package com.zx.xdt_ring.module.main.home.pray

import com.zx.xdt_ring.bean.PrayPeriodBean
import com.zx.xdt_ring.mvp.IBaseView

interface IPrayView : IBaseView {

    fun onGetPrayTime(list: List<PrayPeriodBean>)

    fun onGetDate(week: String, month: String, year: Int, day: Int)

    fun updateTimeClock(list: List<PrayPeriodBean>)

    fun refreshTimeData(item: PrayPeriodBean?, date: String, progress: Float, list: List<PrayPeriodBean>, cMin: Int, endTime: Int)
}
