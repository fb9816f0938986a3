/*
 * Empty view contract for LibaiRemindActivity; it adds nothing to IBaseView.
 */
package com.zx.xdt_ring.module.libai_remind

import com.zx.xdt_ring.mvp.IBaseView

interface ILibaiRemindView : IBaseView {
}
