/*
 * Home view contract that adds nothing to IBaseView.
 */
package com.zx.xdt_ring.module.main.home

import com.zx.xdt_ring.mvp.IBaseView

interface IHomeView:IBaseView
