/*
 * Presenter for the About screen; it adds nothing to BasePresenter.
 */
package com.zx.xdt_ring.module.more.about

import com.zx.xdt_ring.mvp.BasePresenter

class AboutPresenter : BasePresenter<IAboutView>() {
}
