/*
 * Keeps the ring's Bluetooth link alive from the app's activity lifecycle. Once registerCallback
 * has been called, resuming any activity while Constant.bleConnected is false starts a scan and
 * connect to the MAC saved on Constant.user. A counter also tracks how many activities are
 * started.
 */
package com.zx.xdt_ring.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.util.StringUtils

class AutoConnect {

    /**
     * Count of activities started but not yet stopped; it returns to 0 when no activity is
     * visible.
     */
    private var count = 0

    fun registerCallback(context:Application){
        context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                if (count == 0) {
                    //切换到前台
                }
                count ++
            }

            override fun onActivityResumed(activity: Activity) {
                // This runs on every resume, so a reconnect is tried each time any screen returns.
                // A MAC that StringUtils.isEmpty rejects skips the attempt, and errors are only
                // printed.
                if (!Constant.bleConnected) {
                    try {
                        val mac = Constant.user?.mac
                        if (!StringUtils.isEmpty(mac))
                            BleServiceManager.getInstance().scanAndConnect(mac)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                count --
                if (count == 0) {
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }
}
