/*
 * Declares the view callback through which the presenter delivers a possibly null AZanTimeBean.
 */
package com.zx.xdt_ring.module.azan_time_set

import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.mvp.IBaseView

interface IAZanTimeView:IBaseView {

    fun onGetAZanTimeData(aZanBean: AZanTimeBean?)
}
