/*
 * Home presenter with no behaviour beyond what BasePresenter provides.
 */
package com.zx.xdt_ring.module.main.home

import com.zx.xdt_ring.mvp.BasePresenter

class HomePresenter : BasePresenter<IHomeView>()
