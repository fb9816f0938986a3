/*
 * Marker view contract for the instruction screen, adding nothing to IBaseView.
 */
package com.zx.xdt_ring.module.instruction

import com.zx.xdt_ring.mvp.IBaseView

interface IInstructionView : IBaseView
