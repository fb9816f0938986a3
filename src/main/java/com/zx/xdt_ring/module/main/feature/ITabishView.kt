/*
 * View contract for the tasbih screen, adding a countdown callback.
 */
package com.zx.xdt_ring.module.main.feature

import com.zx.xdt_ring.mvp.IBaseView

interface ITabishView:IBaseView{
    fun onCountDown(count:Int)
}
