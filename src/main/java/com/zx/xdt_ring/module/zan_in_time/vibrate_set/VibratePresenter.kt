/*
 * Presenter for the vibration settings screen, adding no members to its base.
 */
package com.zx.xdt_ring.module.zan_in_time.vibrate_set

import com.zx.xdt_ring.mvp.BasePresenter

class VibratePresenter : BasePresenter<IVibrateView>() {
}
