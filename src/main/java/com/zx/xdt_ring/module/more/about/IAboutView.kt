/*
 * View contract for the About screen, adding nothing to IBaseView.
 */
package com.zx.xdt_ring.module.more.about

import com.zx.xdt_ring.mvp.IBaseView

 interface IAboutView : IBaseView {
}
