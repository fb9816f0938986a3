/*
 * Callbacks the personal-info presenter uses: formatted birth date, save completion, context.
 */
package com.zx.xdt_ring.module.more.personal

import android.content.Context

import com.zx.xdt_ring.mvp.IBaseView

interface IPersonalView : IBaseView {
    fun onSetYmdData(date: String)
    fun onUpdateFinished()
    fun getCtx(): Context
}
