/*
 * Presenter for the instruction screen; it adds no behaviour to BasePresenter.
 */
package com.zx.xdt_ring.module.instruction

import com.zx.xdt_ring.mvp.BasePresenter

class InstructionPresenter : BasePresenter<IInstructionView>() {
}
