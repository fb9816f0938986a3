/*
 * Marker view contract for the speak-remind screen; it adds nothing to IBaseView.
 */
package com.zx.xdt_ring.module.speak_remind

import com.zx.xdt_ring.mvp.IBaseView

interface ISpeakRemindView : IBaseView {
}
