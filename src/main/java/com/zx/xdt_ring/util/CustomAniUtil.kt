/*
 * Flips a view 180 degrees about its centre over 200 ms and keeps it at the final angle
 * afterwards.
 */
package com.zx.xdt_ring.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class CustomAniUtil {
    //实现旋转动画
    fun startRotateAnim(show: Boolean, v: View) {
        val fromDegree = if (show) 0f else 180f
        val toDegree = if (show) 180f else 0f
        val ra = RotateAnimation(
            fromDegree, toDegree, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        ra.fillAfter = true
        ra.duration = 200
        v.clearAnimation()
        v.startAnimation(ra)
    }
}
