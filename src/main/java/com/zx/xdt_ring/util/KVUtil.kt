/*
 * Wraps the default MMKV store in a singleton that exposes typed properties for settings, location
 * and device details. The companion's instance initialises MMKV with the application context, so
 * every accessor reads and writes one store. String getters return an empty string for missing
 * keys. Hardware version and name keys get the current userId appended, which keeps them separate
 * per user.
 */
package com.zx.xdt_ring.util

import android.content.Context
import android.util.Log
import com.clj.fastble.data.BleDevice
import com.tencent.mmkv.MMKV
import com.zx.xdt_ring.app.MyApplication

class KVUtil {

    companion object{
        @JvmField
        val instance : KVUtil = KVUtil()

        fun getInstance() = instance
    }

    private var mmkv:MMKV

    init {
        MMKV.initialize(MyApplication.getInstance())
        mmkv = MMKV.defaultMMKV()
    }

    fun autoInit(context: Context){
    }

    /**
     * Returns -1 when no language has been saved.
     */
    var languageType:Int
        get() = mmkv.decodeInt("language_type",-1)
        set(type) { mmkv.encode("language_type",type) }

    var userId : String
        get() = mmkv.decodeString("userId","")!!
        set(id) { mmkv.encode("userId",id) }

    var lastConnectDevice:BleDevice?
        get() = mmkv.decodeParcelable("last_connect_device",BleDevice::class.java)
        set(dev) { if (dev == null)mmkv.remove("last_connect_device") else mmkv.encode("last_connect_device",dev) }

    /**
     * Stored as text joined by '#', e.g. lon 116.4 and lat 39.9 give "116.4#39.9"; lonLatData
     * returns that string unparsed.
     */
    fun setLonLatData(lon:Double,lat:Double){
        mmkv.encode("last_location","$lon#$lat")
    }

    val lonLatData: String
        get() = mmkv.decodeString("last_location","")!!

    var city :String
        get() = mmkv.decodeString("loc_city","")!!
        set(name) { mmkv.encode("loc_city",name) }

    fun setPreConnectMac(mac: String?){
        mmkv.encode("pre_connect_mac",mac)
    }

    fun getPreConnectMac(): String{
        return mmkv.decodeString("pre_connect_mac","")!!
    }

    fun setHDVersion(version: String){
        Log.d("info","setHDVersion:$version")
        // userId is read at each call, so after it changes the getter looks up a different key.
        mmkv.encode("hd_version_$userId",version)
    }

    fun getHDVersion(): String{
        return mmkv.decodeString("hd_version_$userId","")!!
    }

    fun setHDName(name: String){
        mmkv.encode("hd_name_$userId",name)
    }

    fun getHDName(): String{
        return mmkv.decodeString("hd_name_$userId","")!!
    }

    var phoneRemind :Boolean
        get() = mmkv.decodeBool("phone_remind",false)
        set(value) { mmkv.encode("phone_remind",value) }
}
