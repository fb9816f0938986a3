/*
 * Registers a callback with LocationUtil and forwards what it reports to the view. Bare
 * coordinates go to onGetLatLng, and an address goes to both onGetCity and onGetLatLng. Each
 * forward is skipped when view is null.
 */
package com.zx.xdt_ring.module.main.home.orientation

import android.content.Context
import android.location.Address
import android.util.Log

import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.util.LocationUtil

class OrientationPresenter : BasePresenter<IOrientationView>() {
    private var first = true
    private var context: Context? = null

    fun getLocation(context: Context) {
        this.context = context
        // addressCallback is a property set up during construction, so it is already non-null when
        // this method hands it to LocationUtil.
        LocationUtil.getInstance(context).setAddressCallback(addressCallback)
    }

    private val addressCallback: LocationUtil.AddressCallback = object : LocationUtil.AddressCallback {
        override fun onGetLocation(lat: Double, lng: Double) {
            Log.e("OrientationPresenter", "onGetLocation====$lat / $lng")
            view?.onGetLatLng(lat, lng)
        }

        override fun onGetAddress(address: Address?) {
            Log.e("OrientationPresenter", "onGetAddress==== /${address?.locality}")
            view?.onGetCity(address?.locality ?: "")
            // A null address or missing fields fall back to a fixed pair of coordinates, and the
            // city becomes empty.
            view?.onGetLatLng(address?.latitude ?: 22.733457, address?.longitude ?: 114.367471)
        }
    }

    /**
     * Requests location again only on the first call and returns true; every later call returns
     * false and does nothing.
     */
    private fun tryAgain(context: Context): Boolean {
        if (first) {
            getLocation(context)
            first = false
            return true
        }
        return false
    }

}
