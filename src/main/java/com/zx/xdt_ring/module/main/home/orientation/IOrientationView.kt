/*
 * Callbacks through which OrientationPresenter hands the city name and coordinates to its view.
 */
package com.zx.xdt_ring.module.main.home.orientation

import com.zx.xdt_ring.mvp.IBaseView

interface IOrientationView: IBaseView {
    fun onGetCity(locality: String)
    fun onGetLatLng(lat: Double, lng: Double)
}
