/*
 * Callback through which the presenter delivers the algorithm list to display.
 */
package com.zx.xdt_ring.module.libai_cal

import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.mvp.IBaseView

interface ILibaiAlgView : IBaseView{
    fun onGetAlgList(list: List<CustomAlg>)
}
