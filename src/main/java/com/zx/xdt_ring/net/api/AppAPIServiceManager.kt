/*
 * Asks the app API for the newest software version and hands the VersionBean to the observer on
 * the main thread, with the request run on IO.
 */
package com.zx.xdt_ring.net.api

import com.zx.xdt_ring.bean.VersionBean
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.NetWorkManager
import com.zx.xdt_ring.util.KVUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AppAPIServiceManager {

    private val TAG = AppAPIServiceManager::class.java.simpleName

    fun getNewVersion(
        type: Int, version: String, newPlatform: Boolean,
        observer: NetObserver<VersionBean>
    ) {
        val appApiService = NetWorkManager.getInstance().getAppApiService()
        appApiService
                .getSoftVersion(
                    type.toString(),
                    version,
                    if (type == 1) "" else KVUtil.getInstance().getHDName(),
                    if (newPlatform) 1 else 0
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer)
    }
}
