/*
 * Callbacks the presenter uses to redraw image slots and close the screen.
 */
package com.zx.xdt_ring.module.more.reply

import com.zx.xdt_ring.mvp.IBaseView

interface IFeedBackView : IBaseView{

    fun onGetImageList(imgList: MutableList<String>)

    fun finishInterface()
}
