/*
 * Empty view contract for the loading screen; it adds nothing to IBaseView.
 */
package com.zx.xdt_ring.module.loading

import com.zx.xdt_ring.mvp.IBaseView

interface ILoadingView : IBaseView {
}
