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
        // The dates are compared as a whole ("yyyy-MM-dd" sorts as text): it returns true on the
        // end date and on every day after it.
        if (currentDate >= specifiedDate){
            return true
        }
        return false
    }
}
