/*
 * Declares the view contract for this screen, adding nothing beyond IBaseView.
 */
package com.zx.xdt_ring.module.zan_in_time

import com.zx.xdt_ring.mvp.IBaseView

interface IZanInTimeView:IBaseView
