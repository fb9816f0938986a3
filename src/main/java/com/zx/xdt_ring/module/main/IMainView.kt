/*
 * Main screen view contract; it declares nothing beyond IBaseView.
 */
package com.zx.xdt_ring.module.main

import com.zx.xdt_ring.mvp.IBaseView

interface IMainView:IBaseView{

}
