/*
 * Sends a fixed upgrade header to the ring through BleServiceManager, then a four-byte marker as a
 * second message. One instance, created eagerly, is shared through getInstance().
 */
package com.zx.xdt_ring.ble

import com.zx.xdt_ring.app.MyApplication

class ThirdUpgradeMgr {

    companion object {
        private val instance = ThirdUpgradeMgr()
        fun getInstance():ThirdUpgradeMgr{
            return instance
        }
    }

    /**
     * The app's cache directory path, read from MyApplication when the instance is created.
     */
    val path = MyApplication.getInstance().cacheDir.absolutePath

    fun startUpgrade(){
        val header = byteArrayOf('7'.code.toByte(),'T'.code.toByte(),'b'.code.toByte(),'y'.code.toByte(),//37546279
            0xDD.toByte(),0xCC.toByte(),0xBB.toByte(),0xAA.toByte(),//DDCCBBAA
            0x99.toByte(),0x88.toByte(),0x88.toByte(),0x99.toByte(),//99888899
            0xAA.toByte(),0xBB.toByte(),0xCC.toByte(),0xDD.toByte(),//AABBCCDD
            0xEE.toByte(),0xFF.toByte())//EEFF
        BleServiceManager.getInstance().sendMsg(header)
        val data = byteArrayOf('c'.code.toByte(),'i'.code.toByte(),'m'.code.toByte(),'r'.code.toByte())//cimr
        BleServiceManager.getInstance().sendMsg(data)
    }

}
