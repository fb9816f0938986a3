package com.zx.xdt_ring.app

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LimitUtil {

    /**
     * 时间到了就退出app
     */
    fun shouldExit():Boolean{
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val specifiedDate = "2024-07-10"
        val currentDate = dateFormat.format(Date())
        // Year, month and day are compared as separate integers; it returns true only when all
        // three are at or past their limits.
        val arr = currentDate.split("-")
        val endY = specifiedDate.split("-")[0]
        val endM = specifiedDate.split("-")[1]
        val endD = specifiedDate.split("-")[2]
        if (arr[0].toInt() >= endY.toInt() && arr[1].toInt() >= endM.toInt() && arr[2].toInt() >= endD.toInt()){
            return true
        }
        return false
    }
}
