/*
 * Presenter for the privacy screen; adds no behaviour beyond BasePresenter.
 */
package com.zx.xdt_ring.module.privacy

import com.zx.xdt_ring.mvp.BasePresenter

class PrivacyPresenter : BasePresenter<IPrivacyView>() {
}
