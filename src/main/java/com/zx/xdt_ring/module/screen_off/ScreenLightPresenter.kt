/*
 * Presenter for the screen-off time screen; it holds no logic of its own.
 */
package com.zx.xdt_ring.module.screen_off

import com.zx.xdt_ring.mvp.BasePresenter

class ScreenLightPresenter : BasePresenter<IScreenLightView>() {
}
