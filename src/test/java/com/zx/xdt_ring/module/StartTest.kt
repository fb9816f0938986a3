package com.zx.xdt_ring.module

import android.os.Looper
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.ObjectIO
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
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

    @Before
    fun setUp() = TestSupport.startClean()

    @Test
    fun launcherClosesPastItsDate() {
        // `setup()` runs the launcher through create, start and resume before the clock is
        // advanced.
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After three seconds the launcher has finished itself and started no other screen.
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun mainTabsSwitchAndMoreOpensInstructions() {
        val activity = main()
        val fragments = activity.supportFragmentManager.fragments
        // At start only the home tab's fragment exists; the other tab is added on first click.
        assertTrue(fragments.single() is HomeFragment)
        activity.findViewById<View>(R.id.tv_tabish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tabish = activity.supportFragmentManager.fragments.first { it is TabishFragment }
        assertTrue(tabish.isVisible)
        // Switching tabs hides the home fragment instead of removing it.
        assertTrue(activity.supportFragmentManager.fragments.first { it is HomeFragment }.isHidden)
        activity.findViewById<View>(R.id.tv_more).performClick()
        // The more tab starts `InstructionActivity` instead of showing a fragment.
        assertEquals(InstructionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun startUpSyncStoresTheUsersDataFromTheServer() {
        val user = TestSupport.signUp("sync@example.com")
        var added = false
        UserAPIServiceManager.addOrUpdateTask(33, "Subhanallah", 1, null,
            object : NetObserver<String>("test task") {
                override fun onSuccess(result: String?) {}
                // This write call reports completion as error code 3, so that code is what marks
                // the task as added.
                override fun onSystemError(errCode: Int, errMsg: String?) { added = errCode == 3 }
            })
        TestSupport.idleUntil { added }
        // Clearing the local copies means only the sync started by `MainActivity` can fill them
        // again.
        Constant.taskList = null
        Constant.zanBean = null
        Constant.algList.clear()

        main()
        // the user's id and saved copy come from the server's user info
        TestSupport.idleUntil {
            // The sync parts finish in no fixed order, so the test waits for all five results
            // together.
            Constant.zanBean != null && Constant.taskList != null && Constant.algList.isNotEmpty() &&
                KVUtil.getInstance().userId == user.id.toString() &&
                (ObjectIO.readObject("user_beam") as UserBean?)?.userEmail == user.userEmail
        }

        assertEquals(6, Constant.zanBean!!.azanDetail.size)
        // The task added above comes back in the synced list and is marked active (`ck_status` 1).
        assertEquals("Subhanallah", Constant.taskList.single().taskName)
        assertEquals(1, Constant.taskList.single().ck_status)
    }

    @Test
    fun grantedPermissionsSaveTheLocationAndTellTheScreens() {
        val app = RuntimeEnvironment.getApplication()
        TestSupport.resetLocationUtil()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The simulated GPS fix gives the location the granted permission lets the app read.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.42; longitude = 39.83; time = 1 })
        val events = mutableListOf<Int>()
        val listener = object { @Subscribe fun on(msg: EventMsg) { events.add(msg.type) } }
        EventBus.getDefault().register(listener)
        try {
            val activity = main()
            // A grant for request code 2 is the path `MainActivity` answers by fetching and saving
            // the location.
            activity.onRequestPermissionsResult(2, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
            // Two type 12 messages must be posted before the saved location is checked.
            TestSupport.idleUntil { events.count { it == 12 } == 2 }
            // The location is stored longitude first, joined by "#": 39.83 then 21.42.
            assertEquals("39.83#21.42", KVUtil.getInstance().lonLatData)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun recreatedMainKeepsOneOfEachTab() {
        // Kept as a controller, not through `main()`, because `recreate()` is needed; adding it to
        // `screens` still gets it destroyed in `logOut`.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens.add(it) }
        main.get().findViewById<View>(R.id.tv_tabish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.recreate()
        val fragments = main.get().supportFragmentManager.fragments
        val home = fragments.single { it is HomeFragment }
        // After recreation the home tab is shown again with the other tab hidden, and exactly one
        // fragment of each kind exists.
        assertTrue(home.isVisible && fragments.single { it is TabishFragment }.isHidden)
        assertTrue(main.get().findViewById<View>(R.id.tv_pray).isSelected)
        // The home fragment's children are restored once, not added a second time.
        assertEquals(1, home.childFragmentManager.fragments.size)
    }

    /**
     * These are the controllers of every `MainActivity` a test opens; `logOut` destroys them all.
     */
    private val screens = mutableListOf<ActivityController<MainActivity>>()

    /** MainActivity started as the launcher would; destroyed after the test, so it leaves the event bus. */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens.add(it) }.get()

    @After
    fun logOut() {
        // Destroying each screen unregisters it from the EventBus, so it cannot react to the next
        // test's events.
        screens.forEach { it.destroy() }
        Constant.user = null
    }
}
