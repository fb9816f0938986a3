/*
 * Declares the view contract for the vibration settings screen, with no extra methods.
 */
package com.zx.xdt_ring.module.zan_in_time.vibrate_set

import com.zx.xdt_ring.mvp.IBaseView

interface IVibrateView : IBaseView
