/*
 * View contract for the screen-off time screen; it adds nothing to IBaseView.
 */
package com.zx.xdt_ring.module.screen_off

import com.zx.xdt_ring.mvp.IBaseView

interface IScreenLightView : IBaseView
