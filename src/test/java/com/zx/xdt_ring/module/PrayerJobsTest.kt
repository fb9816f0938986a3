/*
 * Drives the prayer features through their real screens under Robolectric and checks each result
 * three ways: in the views, in the server's stored data fetched again, and in the command frames
 * queued for the ring. Each test signs up a fresh user through TestSupport, opens activities with
 * Robolectric.buildActivity, and waits for asynchronous network replies with
 * TestSupport.idleUntil. Global state is shared between tests: the Constant fields, KVUtil's
 * stored values, the default time zone and locale, EventBus registrations and BleServiceManager's
 * frame list. setUp pins that state before each test and tearDown resets it after. The private
 * helpers at the bottom click, scroll, read private fields by reflection and fetch the server's
 * current times.
 */
package com.zx.xdt_ring.module

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyPrayBean
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.ble.CmdBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.azan_time_set.AZanTimeSetActivity
import com.zx.xdt_ring.module.custom_alg.CustomAlgActivity
import com.zx.xdt_ring.module.fuli_cal.BuliAlgActivity
import com.zx.xdt_ring.module.language.LanguageActivity
import com.zx.xdt_ring.module.libai_cal.LibaiAlgActivity
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.module.main.home.HomeFragment
import com.zx.xdt_ring.module.main.home.orientation.OrientationFragment
import com.zx.xdt_ring.module.main.home.pray.PrayFragment
import com.zx.xdt_ring.module.ring_set.SettingActivity
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.HuiliUtil
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.LanguageUtil
import com.zx.xdt_ring.widget.AZanCircleView
import com.zx.xdt_ring.widget.TimeSelectDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The prayer jobs, each from its screen through the server stand-in; no ring is linked (its frames stay queued). */
@RunWith(RobolectricTestRunner::class)
class PrayerJobsTest {
    /**
     * The JVM defaults are captured when the test instance is built, so tearDown can put them back
     * after a test changes them.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()
    /**
     * Holds the stored "lon#lat" string from before setUp overwrites it; tearDown writes it back.
     */
    private var place = ""

    /** Mecca's place (as MainActivity saves it: "lon#lat") and its zone, named as Android names zones ("GMT+03:00"). */
    @Before
    fun setUp() {
        // Reading the property points the app at the test server, as the offline tests below also
        // rely on after they set xdt.server to an unreachable port.
        TestSupport.server
        TestSupport.startClean()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        // Saved before setLonLatData replaces it, so the order of these two lines matters.
        place = KVUtil.getInstance().lonLatData
        KVUtil.getInstance().setLonLatData(39.83, 21.42)
        // With no ring linked, frames from earlier tests stay queued; clearing the list makes
        // ringQueue().last() belong to this test.
        ringQueue().clear()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
        (KVUtil::class.java.getDeclaredField("mmkv").apply { isAccessible = true }.get(KVUtil.getInstance()) as MMKV).encode("last_location", place)
        KVUtil.getInstance().setHDName("")
        KVUtil.getInstance().languageType = -1
        KVUtil.getInstance().city = ""
        // The Constant fields are static and outlive a test, so each one is cleared to keep one
        // test's user, times or method list from leaking into the next.
        Constant.user = null
        Constant.zanBean = null
        Constant.customAlg = null
        Constant.ringParam = null
        Constant.algList.clear()
        TestSupport.resetLocationUtil()
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone on which the list fits below the header
    fun prayerHomeShowsTheGuestsCommonTimesThenTheUsersOwn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // PrayFragment sits inside HomeFragment's child fragment manager, so it is reached in two
        // steps; single() fails if either fragment is missing or duplicated.
        val pray = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PrayFragment>().single()
        val rows = pray.recyclerView
        // The guest's common times arrive asynchronously; six rows, one per name in R.array.pray,
        // mark the list as loaded.
        TestSupport.idleUntil { pray.presenter.list.size == 6 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen's one-second tick
        val guest = pray.presenter.list.map { it.startMin }
        assertEquals(guest.sorted(), guest)
        assertEquals(main.resources.getStringArray(R.array.pray).toList(), (0 until 6).map { text(row(rows, it), R.id.tv_name) })
        // Exactly one row is flagged as the upcoming prayer; single() fails if the tick marked
        // none or several.
        val next = pray.presenter.list.single { it.isShow }
        assertEquals(next.lab, pray.tvDes.text.toString())
        assertEquals("To ${next.lab}", pray.tvPrayDes.text.toString())
        assertEquals(View.VISIBLE, row(rows, pray.presenter.list.indexOf(next)).findViewById<View>(R.id.progress).visibility)
        click(pray.ivPraySwitch) // the clock instead of the list
        assertEquals(View.VISIBLE, pray.rlPrayClock.visibility)
        assertEquals(View.INVISIBLE, pray.rlPrayList.visibility)
        val c = Calendar.getInstance()
        val now = c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE]
        // Hour hand: 0.5° a minute from a 12-hour dial, minus 90 for the image's resting angle; at
        // 14:30, now is 870, 870 % 720 = 150, 150 / 2 − 90 = −15°. The minute check allows 6.5°
        // because a minute boundary passing between the screen's draw and this Calendar read moves
        // the hand by 6°.
        assertEquals(now % 720 / 2f - 90, degrees(pray.ivIndicatorHour.animation), 1f)
        assertEquals(now % 60 * 6f - 90, degrees(pray.ivIndicatorMin.animation), 6.5f)
        // The converter returns "year-month-day"; the month, which starts at 1, indexes
        // huili_month after subtracting 1.
        val (y, m, d) = HuiliUtil.ConverTOhuili(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH]).split("-")
        assertEquals("$d ${main.resources.getStringArray(R.array.huili_month)[m.toInt() - 1]}, $y", pray.tvHuili.text.toString())
        assertEquals(c[Calendar.DAY_OF_MONTH].toString(), pray.tvDay.text.toString())
        // The third row's tap opens the azan time screen; nextStarted checks which activity was
        // started.
        row(rows, 2).performClick()
        TestSupport.nextStarted { it.component?.className == AZanTimeSetActivity::class.java.name }

        // a user whose Fajr is set 10 minutes later logs in (SetPwdActivity posts 7)
        val user = TestSupport.signUp("prayer-home@example.com")
        // Only Fajr, the first of the six entries, is adjusted. A server error throws instead of
        // leaving idleUntil waiting.
        fun adjustFajr(min: Int) {
            var saved = false
            AZanAPIServiceManager.updatePrayTime(MyPrayBean().apply { userID = user.id; timerarray = intArrayOf(min, 0, 0, 0, 0, 0) },
                object : NetObserver<String>("test adjust") {
                    override fun onSuccess(result: String?) { saved = true }
                    override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
                })
            TestSupport.idleUntil { saved }
        }
        adjustFajr(10)
        EventBus.getDefault().post(EventMsg(7))
        // Only Fajr should move by the ten minutes; the next line checks the other five are
        // unchanged.
        TestSupport.idleUntil { pray.presenter.list.firstOrNull()?.startMin == guest[0] + 10 }
        assertEquals(guest.drop(1), pray.presenter.list.drop(1).map { it.startMin })
        // moved again, then the azan time screen reloads the times (16): the clock's dial follows the list
        adjustFajr(20)
        Robolectric.buildActivity(AZanTimeSetActivity::class.java).setup()
        TestSupport.idleUntil { pray.presenter.list.firstOrNull()?.startMin == guest[0] + 20 }
        // The dial's private values array must match the list's start minutes one for one, so both
        // views show the reloaded times.
        assertEquals(pray.presenter.list.map { it.startMin }, (AZanCircleView::class.java.getDeclaredField("values")
            .apply { isAccessible = true }.get(pray.zanTimeView) as IntArray).toList())
    }

    @Test
    @Config(shadows = [JakartaGeocoder::class])
    fun qiblaShowsCityDistanceAndBearingAndTurnsWithTheSensor() {
        TestSupport.resetLocationUtil()
        val app = RuntimeEnvironment.getApplication()
        // Permissions and an enabled GPS provider with a fix are set before MainActivity is built,
        // so the screen can read the Jakarta position as soon as it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2088; longitude = 106.8456; time = 1 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sensors = shadowOf(main.getSystemService(SensorManager::class.java))
        // The orientation sensor is registered before the Qibla tab opens, so the screen finds it
        // when it starts listening.
        val compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        sensors.addSensor(compass)
        click(main, R.id.tv_orientation)
        val qibla = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<OrientationFragment>().single()
        TestSupport.idleUntil { qibla.tvCityName.text.toString() == "Jakarta" }
        // Latitude and longitude are printed with eight decimals, separated by spaces.
        assertEquals("-6.20880000        106.84560000", qibla.tvLoc.text.toString())
        // published: Jakarta to the Kaaba about 7,930 km (on this earth radius), Qibla bearing 295°09'
        assertEquals(main.getString(R.string.far_from, "7930.263"), qibla.tvDistance.text.toString())
        assertEquals("295.15", qibla.tvAngel.text.toString())
        // The Qibla arrow is rotated to the bearing itself, matching tvAngel to 0.01°.
        assertEquals(295.15f, degrees(qibla.ivIndicator.animation), 0.01f)

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(floatArrayOf(90f, 0f, 0f)).build())
        // A heading of 90° turns the compass image to −90°, the opposite way, so north on the
        // image stays pointing north.
        assertEquals(-90f, degrees(qibla.ivSensor.animation), 0f)
    }

    @Test
    fun azanTimeMovedWithinItsWindowIsSavedRefusedOutsideAndSummerTimeSwitches() {
        // a guest has no times of its own: the rows stay empty and a tap opens nothing
        click(Robolectric.buildActivity(AZanTimeSetActivity::class.java).setup().get(), R.id.tv_time_shangli)
        assertNull(ShadowDialog.getLatestDialog())
        TestSupport.signUp("prayer-azan@example.com")
        val screen = Robolectric.buildActivity(AZanTimeSetActivity::class.java).setup().get()
        TestSupport.idleUntil { screen.tvshangli.text.isNotEmpty() }
        val dhuhr = screen.tvshangli.text.toString()
        val sunrise = screen.tvRichu.text.toString()

        // Dhuhr one hour later: the hour wheel runs from 2 h before to 2 h after, the row's hour in the middle
        pick(screen, R.id.tv_time_shangli, hourIndex = 3)
        TestSupport.idleUntil { Constant.zanBean?.azanDetail?.get(2)?.adjust_time == 60 }
        assertEquals(plusHour(dhuhr), screen.tvshangli.text.toString())
        assertEquals(60, zanFromServer().azanDetail[2].adjust_time)
        // The last queued frame carries 0x18 at byte 1 and the 60-minute adjustment at byte 7.
        assertEquals(0x18, ringQueue().last().data[1].toInt())
        assertEquals(60, ringQueue().last().data[7].toInt())

        // sunrise two hours earlier falls before Fajr
        pick(screen, R.id.tv_time_richu, hourIndex = 0)
        assertEquals(screen.getString(R.string.msg_zan_time_invalid), ShadowToast.getTextOfLatestToast())
        assertEquals(sunrise, screen.tvRichu.text.toString())

        screen.switchXls.performClick()
        TestSupport.idleUntil { Constant.zanBean?.summer_time == 1 }
        assertEquals(1, zanFromServer().summer_time)
        assertTrue(screen.switchXls.isChecked)
    }

    @Test
    fun calculationMethodPickedIsSavedSentAndRefreshesTheTimes() {
        TestSupport.signUp("prayer-method@example.com")
        // The screen marks the stored method from Constant.zanBean, so it is filled before the
        // screen opens; fajr is the baseline for the change.
        Constant.zanBean = zanFromServer()
        val fajr = Constant.zanBean!!.azanDetail[0].total_time
        var refresh = false
        // The flag is only ever OR'ed on, so later events of other types cannot clear it once a
        // type 28 has been seen.
        val listener = object { @org.greenrobot.eventbus.Subscribe fun on(msg: EventMsg) { refresh = refresh || msg.type == 28 } }
        EventBus.getDefault().register(listener)
        // The default EventBus is process-wide; the finally block unregisters the listener even
        // when an assertion fails.
        try {
            val screen = Robolectric.buildActivity(LibaiAlgActivity::class.java).setup().get()
            val rv = screen.findViewById<RecyclerView>(R.id.recycler_view)
            TestSupport.idleUntil { rv.adapter?.itemCount == 7 }
            // Row 1 is method 0, and row 0 becomes method 1. The server numbers differ from the
            // list positions, while the ring's frame gets the position, 0 here.
            assertEquals("Muslim World League", text(row(rv, 1), R.id.tv_content))
            assertTrue(row(rv, 1).isSelected)
            assertEquals(View.GONE, screen.llCustomAlg.visibility)
            row(rv, 0).performClick() // Egyptian General Authority of Survey
            TestSupport.idleUntil { refresh }
            val zan = zanFromServer()
            assertEquals(1, zan.calculationMethod)
            assertTrue(zan.azanDetail[0].total_time < fajr) // Fajr at 19.5° instead of 18°
            assertEquals(0x02, ringQueue().last().data[1].toInt())
            assertEquals(0, ringQueue().last().data[3].toInt()) // the ring numbers methods by list position
            // Port 1 on localhost refuses connections, so the next pick fails with the
            // network-error toast.
            System.setProperty("xdt.server", "http://127.0.0.1:1/") // offline: the stored method stays marked
            row(rv, 2).performClick()
            TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.net_error) }
            TestSupport.server // reading it points the app back at the stand-in
            // After the failed request, row 0 stays marked and the tapped row 2 does not.
            assertEquals(listOf(true, false), listOf(row(rv, 0).isSelected, row(rv, 2).isSelected))
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun customMethodIsAddedReopenedEditedPickedAndDeleted() {
        TestSupport.signUp("prayer-custom@example.com")
        Constant.zanBean = zanFromServer()
        // The ring name in KVUtil makes the method list hold eleven rows, the custom one at
        // position 10.
        KVUtil.getInstance().setHDName("QB608") // a ring on the new method list
        val add = Robolectric.buildActivity(CustomAlgActivity::class.java).setup().get()
        System.setProperty("xdt.server", "http://127.0.0.1:1/") // offline: the failed list fetch is shown and its loading closed
        add.presenter.getRemoteData()
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == add.getString(R.string.net_error) }
        TestSupport.server // reading it points the app back at the stand-in
        // The loading dialog opened for the fetch must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        add.findViewById<EditText>(R.id.et_name).setText("Mine")
        add.findViewById<EditText>(R.id.et_des).setText("25 and 90 min")
        add.wheelChenli.currentItem = 30 // 25 °
        add.wheelAngelX.currentItem = 16 // 18 °; time mode then shows the first delay, the one saved if untouched
        // Switching to time mode resets the wheel to index 0; index 12 then stands for 90 minutes.
        click(add, R.id.tv_time)
        assertEquals(0, add.wheelAngelX.currentItem)
        add.wheelAngelX.currentItem = 12 // 90 min
        click(add, R.id.btn_confirm)
        // The screen finishes itself once the save succeeds.
        TestSupport.idleUntil { add.isFinishing }

        val list = Robolectric.buildActivity(LibaiAlgActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestSupport.idleUntil { rv.adapter?.itemCount == 11 }
        assertEquals(View.VISIBLE, list.llCustomAlg.visibility)
        assertEquals("Mine", text(row(rv, 10), R.id.tv_content))
        var edit = reopen(rv)
        // Reopening restores both wheels and the time-mode selection from the saved method.
        assertEquals(30, edit.wheelChenli.currentItem)
        assertTrue(edit.tvTime.isSelected)
        assertEquals(12, edit.wheelAngelX.currentItem)
        // Back in angle mode, 16 gives 18°. After saving, the algList entry's param_time reads
        // "-999".
        click(edit, R.id.tv_angel)
        edit.wheelAngelX.currentItem = 16 // 18 °
        click(edit, R.id.btn_confirm)
        // this screen's own reload (EventMsg 31), not that of a list screen an earlier test left registered
        TestSupport.idleUntil { ((rv.adapter as RecyclerBaseAdapter<*>).list[10] as CustomAlg).param_angle == 18.0 }
        assertEquals("-999", Constant.algList[10].param_time)

        row(rv, 10).performClick()
        TestSupport.idleUntil { Constant.zanBean!!.calculationMethod == 10 }
        assertEquals(10, zanFromServer().calculationMethod)
        val frame = ringQueue().last().data
        // Bytes are signed in Kotlin, so "and 0xff" turns values such as 0xEA into 0–255 before
        // they are compared.
        assertEquals(listOf(0xEA, 0x34, 0xC4, 0x09, 1, 0, 0, 0, 0x08, 0x07), frame.take(10).map { it.toInt() and 0xff }) // 25.00°, 18.00°

        // The chosen method is moved to row 0 (method 1) before the custom method is deleted; the
        // list then drops to ten rows.
        row(rv, 0).performClick()
        TestSupport.idleUntil { Constant.zanBean!!.calculationMethod == 1 }
        edit = reopen(rv)
        assertEquals(View.VISIBLE, edit.btnDelete.visibility)
        click(edit, R.id.btn_delete)
        // Deleting needs a confirmation dialog; its own btn_confirm is clicked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm))
        TestSupport.idleUntil { rv.adapter?.itemCount == 10 }
    }

    @Test
    fun asrMethodIsSavedAndSentToTheRing() {
        TestSupport.signUp("prayer-asr@example.com")
        Constant.zanBean = zanFromServer()
        // Entry 3 is Asr; its time before the change is the baseline for "later".
        val asr = Constant.zanBean!!.azanDetail[3].total_time
        val screen = Robolectric.buildActivity(BuliAlgActivity::class.java).setup().get()
        // The first choice is selected for the stored juristic method 0.
        assertTrue(screen.llFuliCal1.isSelected)
        click(screen, R.id.ll_fuli_cal2)
        TestSupport.idleUntil { Constant.zanBean!!.juristicMethod == 1 }
        assertTrue(screen.llFuliCal2.isSelected)
        val zan = zanFromServer()
        assertEquals(1, zan.juristicMethod)
        assertTrue(zan.azanDetail[3].total_time > asr) // Hanafi Asr comes later
        // Bit 0x10 of byte 4 in the last frame is set for juristic method 1.
        assertEquals(0x10, ringQueue().last().data[4].toInt() and 0x10)
        Constant.zanBean = null // the times not fetched yet and no ring's settings read: the change is still sent
        Constant.ringParam = null
        ringQueue().clear()
        click(Robolectric.buildActivity(BuliAlgActivity::class.java).setup().get(), R.id.ll_fuli_cal1)
        // With no cached times or ring settings, a queued frame shows the change still went out;
        // the server then reports method 0.
        TestSupport.idleUntil { ringQueue().isNotEmpty() }
        assertEquals(0, zanFromServer().juristicMethod)
    }

    @Test
    fun settingsMenuShowsTheCurrentChoicesAndOpensTheirScreens() {
        TestSupport.signUp("prayer-settings@example.com")
        var saved = false
        // Stores juristic method 1 on the server. The wait ends when onSystemError reports code 3,
        // not in onSuccess.
        AZanAPIServiceManager.updateBuliAlg(1, object : NetObserver<String>("test asr") {
            override fun onSuccess(result: String?) {}
            override fun onSystemError(errCode: Int, errMsg: String?) { saved = errCode == 3 }
        })
        TestSupport.idleUntil { saved }
        Constant.zanBean = zanFromServer()
        val menu = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("Muslim World League", menu.tvLibaiAlg.text.toString()) // method 0
        assertEquals(menu.getString(R.string.fuli_cal_content2), menu.tvBuliAlg.text.toString())
        assertEquals("English", menu.tvLanguageType.text.toString())
        // Each click starts one activity; nextStartedActivity removes it from the queue, so every
        // check sees only its own click's intent.
        for ((id, screen) in listOf(R.id.ll_set_libai_cal to LibaiAlgActivity::class.java, R.id.ll_set_buli to BuliAlgActivity::class.java,
                R.id.ll_set_zan_time to AZanTimeSetActivity::class.java, R.id.ll_set_language to LanguageActivity::class.java)) {
            click(menu, id)
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun languageIsSavedSentAndTheAppRestartsInIt() {
        TestSupport.signUp("prayer-language@example.com")
        Constant.zanBean = zanFromServer()
        val screen = Robolectric.buildActivity(LanguageActivity::class.java, Intent().putExtra(Constant.DATA_BOOLEAN, true)).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Fourteen languages are listed; row 1 is English, matching the device locale.
        TestSupport.idleUntil { rv.adapter?.itemCount == 14 }
        assertTrue(row(rv, 1).isSelected) // English, from the device's locale
        row(rv, 2).performClick() // Français
        val restart = TestSupport.nextStarted { it.component?.className == MainActivity::class.java.name }
        // The restart clears the task, so MainActivity comes up fresh in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        // Byte 2 of the last frame carries language id 2, and the server's user record stores the
        // same id.
        assertEquals(2, ringQueue().last().data[2].toInt())
        var user: UserBean? = null
        UserAPIServiceManager.getUserInfo(object : NetObserver<UserBean>("test user") {
            override fun onSuccess(result: UserBean) { user = result }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        TestSupport.idleUntil { user != null }
        assertEquals(2, user!!.languageId)
        // Building MainActivity from the restart intent applies the saved French locale to its
        // resources.
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals(Locale.FRANCE, main.resources.configuration.locales[0])
        assertEquals("Prière", main.findViewById<TextView>(R.id.tv_pray).text.toString())
        LanguageUtil.setLocale(main, 9) // Hindi takes India as its region
        assertEquals(Locale("hi", "IN"), main.resources.configuration.locales[0])
    }

    /** Opens the time dialog of a row, turns its hour wheel and confirms. */
    private fun pick(screen: AZanTimeSetActivity, rowId: Int, hourIndex: Int) {
        // The row click opens a TimeSelectDialog; the cast fails if another kind of dialog is the
        // latest.
        click(screen, rowId)
        val dialog = ShadowDialog.getLatestDialog() as TimeSelectDialog
        dialog.wheelHour.currentItem = hourIndex
        click(dialog.findViewById(R.id.btn_confirm))
    }

    private fun reopen(rv: RecyclerView): CustomAlgActivity {
        // A long click on row 10, the custom method, starts the edit screen; that started intent
        // builds the activity returned here.
        row(rv, 10).performLongClick()
        return Robolectric.buildActivity(CustomAlgActivity::class.java, TestSupport.nextStarted { it.component?.className == CustomAlgActivity::class.java.name }).setup().get()
    }

    /**
     * Adds one to the two-digit hour and keeps the minutes as they are: "12:05" becomes "13:05".
     * It does not wrap, so "23:10" would become "24:10".
     */
    private fun plusHour(hhmm: String) = String.format(Locale.ENGLISH, "%02d:%s", hhmm.substring(0, 2).toInt() + 1, hhmm.substring(3))

    private fun click(a: android.app.Activity, id: Int) = click(a.findViewById(id))

    /** ButterKnife drops clicks until the main looper has run. */
    private fun click(v: View) {
        v.performClick()
        // Idling the main looper also runs whatever the click posted, such as network callbacks
        // already queued.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun row(rv: RecyclerView, i: Int): View {
        // Scrolling and then idling lays out and binds the row; without this,
        // findViewHolderForAdapterPosition returns null for an off-screen row and the !! throws.
        rv.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Reads RotateAnimation's private end angle, the value a view is turned to, by reflection.
     */
    private fun degrees(a: Animation) = RotateAnimation::class.java.getDeclaredField("mToDegrees").apply { isAccessible = true }.getFloat(a)

    private fun zanFromServer(): AZanTimeBean {
        // The server replies with a list; only its first element is used. An error throws, so a
        // failure stops the wait at once.
        var zan: AZanTimeBean? = null
        AZanAPIServiceManager.getAZanTimeData(object : NetObserver<List<AZanTimeBean>>("test zan") {
            override fun onSuccess(result: List<AZanTimeBean>) { zan = result[0] }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        TestSupport.idleUntil { zan != null }
        return zan!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun ringQueue() = BleServiceManager::class.java.getDeclaredField("list").apply { isAccessible = true }
        .get(BleServiceManager.getInstance()) as MutableList<CmdBean>

}

/** The geocoder answers every place with Jakarta. */
@Implements(Geocoder::class)
class JakartaGeocoder {
    /**
     * Whatever coordinates are asked for, a single English address named Jakarta is returned,
     * echoing the same latitude and longitude.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.ENGLISH).apply { locality = "Jakarta"; this.latitude = latitude; this.longitude = longitude })
}
