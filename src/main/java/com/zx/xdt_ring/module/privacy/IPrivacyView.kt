/*
 * View contract for the privacy screen; adds nothing to IBaseView.
 */
package com.zx.xdt_ring.module.privacy

import com.zx.xdt_ring.mvp.IBaseView

interface IPrivacyView : IBaseView {
}
