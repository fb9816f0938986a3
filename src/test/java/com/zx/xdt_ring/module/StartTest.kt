package com.zx.xdt_ring.module

import android.os.Looper
import android.view.View
import com.zx.xdt_ring.R
import com.zx.xdt_ring.module.instruction.InstructionActivity
import com.zx.xdt_ring.module.loading.LoadingActivity
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.module.main.feature.TabishFragment
import com.zx.xdt_ring.module.main.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherClosesPastItsDate() {
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun mainTabsSwitchAndMoreOpensInstructions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager.fragments
        assertTrue(fragments.single() is HomeFragment)
        activity.findViewById<View>(R.id.tv_tabish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tabish = activity.supportFragmentManager.fragments.first { it is TabishFragment }
        assertTrue(tabish.isVisible)
        assertTrue(activity.supportFragmentManager.fragments.first { it is HomeFragment }.isHidden)
        activity.findViewById<View>(R.id.tv_more).performClick()
        assertEquals(InstructionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
