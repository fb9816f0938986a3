/*
 * Checks the prayer-time rules through Robolectric: the limits on edited azan times and the time
 * dialog's window, the zone offset, bearing and date helpers, custom calculation angles, the
 * mapping between list rows and method numbers, the countdown to the next prayer, and the zone
 * offset used when asking for azan times. The tests share global state in Constant and the JVM
 * default time zone. setUp therefore starts from a clean app, and tearDown restores the zone and
 * clears the user and azan data. Helpers drive the UI: clicks idle the main looper, and
 * localTimeAt moves the default zone so the local clock reads a chosen minute.
 */
package com.zx.xdt_ring.module

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.PrayPeriodBean
import com.zx.xdt_ring.bean.TimeBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.azan_time_set.AZanTimePresenter
import com.zx.xdt_ring.module.azan_time_set.AZanTimeSetActivity
import com.zx.xdt_ring.module.custom_alg.CustomAlgActivity
import com.zx.xdt_ring.module.main.home.pray.IPrayView
import com.zx.xdt_ring.module.main.home.pray.PrayPresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.server.AppServer
import com.zx.xdt_ring.util.DateUtil
import com.zx.xdt_ring.util.DistanceUtils
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.TimeSelectDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone
import kotlin.math.abs

/** The rules the prayer jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class PrayerRulesTest {
    /**
     * Captured when the test instance is created, before any test changes the default zone, so
     * that tearDown can put it back.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Six strictly increasing start minutes of the day. The first test uses them as saved azan
     * times and the countdown test uses them as prayer periods.
     */
    private val minutes = listOf(300, 380, 720, 900, 1080, 1170) // 05:00 … 19:30

    @Before
    fun setUp() = TestSupport.startClean()

    @After
    fun tearDown() {
        // Restored before the globals are cleared, so a test that fails part-way through still
        // leaves the next test with the original zone.
        TimeZone.setDefault(zone)
        Constant.user = null
        Constant.zanBean = null
    }

    @Test
    fun aTimeStaysBetweenItsNeighboursAndWithinTwoHoursOfItsBase() {
        // Each entry's index is its position, so checkTimeValid can look up the entries before and
        // after the one being edited.
        Constant.zanBean = AZanTimeBean().apply { azanDetail = minutes.mapIndexed { i, m -> TimeBean().apply { index = i; total_time = m } } }
        val p = AZanTimePresenter()
        // The asserted cases show a time must lie strictly between its neighbours and stay under
        // 1440. Index 0 has only a right neighbour at 380, so 379 passes and 380 fails. Index 2
        // sits between 380 and 900, so 381 passes while 380 and 900 fail. Index 5 has no right
        // neighbour, so 1439 passes and 1440 fails, and 1080 fails because it equals the entry
        // before it.
        assertTrue(p.checkTimeValid(0, 379))
        assertFalse(p.checkTimeValid(0, 380))
        assertTrue(p.checkTimeValid(2, 381))
        assertFalse(p.checkTimeValid(2, 380))
        assertFalse(p.checkTimeValid(2, 900))
        assertTrue(p.checkTimeValid(5, 1439))
        assertFalse(p.checkTimeValid(5, 1440))
        assertFalse(p.checkTimeValid(5, 1080))

        // the dialog's last hour ends a minute before base + 2 h; its hours wrap past midnight
        assertEquals(7 to 9, dialogPick("05:10", 5, 10, hourIndex = 4))
        // Index 0 is two hours before the base, so base 01:10 gives a window from 23:10 to 03:09
        // and its first hour is 23.
        assertEquals(23, dialogPick("01:10", 1, 10, hourIndex = 0).first)
        // Base 23:30 gives a window from 21:30 to 01:29. Index 4 is hour 01, and minute 45 is cut
        // to that hour's last allowed minute, 29.
        assertEquals(1 to 29, dialogPick("23:30", 23, 45, hourIndex = 4))
        assertEquals(5 to 59, dialogPick("05:00", 5, 59, hourIndex = 4)) // base 05:00 ends at 06:59: no hour 07 to turn to
        // a time outside the window opens, and is confirmed, as the edge the wheels show: 13:45 -> 12:29
        assertEquals(12 to 29, dialogPick("10:30", 13, 45, hourIndex = 4))
        // entering the first hour keeps the wheel's place on a list that starts at base minute: 05:03 -> 03:13, as shown
        assertEquals(3 to 13, dialogPick("05:10", 5, 3, hourIndex = 0))
    }

    @Test
    fun zoneOffsetBearingAndDateTextReadRight() {
        // The half-hour zones check that the offset keeps its fraction: +5:30 reads 5.5 and −3:30
        // reads −3.5.
        for ((id, hours) in listOf("UTC" to 0.0, "GMT" to 0.0, "Asia/Kolkata" to 5.5, "America/St_Johns" to -3.5)) {
            TimeZone.setDefault(TimeZone.getTimeZone(id))
            assertEquals(id, hours, StringUtils.getTimeZone(), 0.0)
        }
        assertEquals(270, DistanceUtils.getRotateDegrees(0.0, 0.0, 0.0, -1.0)) // straight below
        // The month name is parsed and printed as a zero-padded year / month / day.
        assertEquals("2022 / 01 / 05", DateUtil.getDateString("Jan 5, 2022 12:30:00 PM"))
    }

    @Test
    fun customAnglesLieBetween10And25AndIshaAngleCountsOnlyInAngleMode() {
        TestSupport.signUp("prayer-angles@example.com")
        // The user from signUp lets the confirmed method be saved on the test server and read back
        // below.
        val screen = Robolectric.buildActivity(CustomAlgActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_name).setText("Edge")
        screen.findViewById<EditText>(R.id.et_des).setText("limits")
        // Both pencil icons are tapped first so that the Fajr and Isha angle fields can be edited.
        click(screen, R.id.iv_edit_cl_angel)
        click(screen, R.id.iv_edit_angel)
        // Each pair breaks the 10 to 25 range once: Fajr 9.5 is too low, Fajr 25.5 is too high,
        // Isha 26 is too high and Isha 9 is too low. Each is rejected with a toast and the screen
        // stays open.
        for ((fajr, isha) in listOf("9.5" to "18", "25.5" to "18", "25" to "26", "10" to "9")) {
            screen.etClAngel.setText(fajr)
            screen.etAngel.setText(isha)
            click(screen, R.id.btn_confirm)
            // The pair is passed as the assertion message, so a failure names the case that was
            // accepted.
            assertEquals("$fajr/$isha", screen.getString(R.string.custom_angel_invalid), ShadowToast.getTextOfLatestToast())
            assertFalse(screen.isFinishing)
        }
        click(screen, R.id.tv_time) // Isha by delay: the typed 9 is not read
        click(screen, R.id.btn_confirm)
        TestSupport.idleUntil { screen.isFinishing }
        var saved: List<CustomAlg>? = null
        AZanAPIServiceManager.getCustomAlgList(object : NetObserver<List<CustomAlg>>("test customs") {
            override fun onSuccess(result: List<CustomAlg>) { saved = result }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        TestSupport.idleUntil { saved != null }
        // The method confirmed in delay mode is the only one saved for this user.
        val alg = saved!!.single()
        assertEquals(10.0, alg.morning_angle, 0.0)
        // In delay mode the stored Isha angle is −999, while the delay is kept as the text 30.
        assertEquals(-999.0, alg.param_angle, 0.0)
        assertEquals("30", alg.param_time)
    }

    @Test
    fun listPositionsAndMethodNumbersMapBothWays() {
        // Both string arrays come from the app's resources, so the rows checked here are the ones
        // the screen lists.
        val app = MyApplication.getInstance()
        val tips = app.resources.getStringArray(R.array.libai_alg_tips1)
        assertEquals(app.resources.getStringArray(R.array.libai_alg_tips).toList(), tips.take(7))
        // For every server method, the two mappings must invert each other. The shorter mapping
        // must agree for the first seven methods, which are also the entries of the shorter tip
        // list.
        for (n in AppServer.METHODS.indices) {
            val i = app.getAlgIndexByLibaiNum1(n)
            assertEquals(n, app.getLibaiNumByAlgIndex1(i))
            if (n < 7) assertEquals(i, app.getAlgIndexByLibaiNum(n))
            // the row's description names the server's method
            val p = AppServer.METHODS[n].parameters
            // A method with a positive Isha interval is described by minutes after Maghrib, and
            // any other method by its Isha angle.
            val isha = if (p.ishaInterval > 0) "${p.ishaInterval} min after Maghrib" else "${angle(p.ishaAngle)}°"
            assertEquals("Fajr ${angle(p.fajrAngle)}°, Isha $isha", tips[i])
        }
        assertEquals(1, app.getLibaiNumByAlgIndex1(0))
        assertEquals(10, app.getAlgIndexByLibaiNum1(10)) // custom methods follow the built-ins
        assertEquals(11, app.getLibaiNumByAlgIndex1(11))
    }

    @Test
    fun countdownAndProgressRunToTheNextPrayerAcrossMidnight() {
        var shown: List<Any?> = emptyList()
        // Only refreshTimeData matters here. It records the shown item's position, its progress,
        // the minutes left and the seconds left.
        val view = object : IPrayView {
            override fun onGetPrayTime(list: List<PrayPeriodBean>) {}
            override fun onGetDate(week: String, month: String, year: Int, day: Int) {}
            override fun updateTimeClock(list: List<PrayPeriodBean>) {}
            override fun refreshTimeData(item: PrayPeriodBean?, date: String, progress: Float, list: List<PrayPeriodBean>, cMin: Int, endTime: Int) {
                shown = listOf(list.indexOf(item), item?.progress, cMin, endTime)
            }
            override fun showMsg(resId: Int) {}
            override fun showMsg(msg: String?) {}
            override fun showLoading(resId: Int) {}
            override fun showLoading(msg: String?) {}
            override fun dismissLoading() {}
        }
        val p = PrayPresenter()
        p.attachView(view)
        // The periods are filled in directly, so checkData works only from these start minutes and
        // the local clock.
        p.list.addAll(minutes.map { PrayPeriodBean().apply { startMin = it } })
        // now -> next prayer, its progress %, minutes left, seconds left at hh:mm:00
        for ((now, expected) in listOf(60 to listOf(0, 57, 240, 14400), 750 to listOf(3, 16, 150, 9000),
                1170 to listOf(0, 0, 570, 34200), 1380 to listOf(0, 36, 360, 21600))) {
            // At minute 60 (01:00) the last period began at 1170 the day before, so the span to
            // 300 is 570 minutes and 330 have passed: 57 percent, 240 minutes and 14400 seconds
            // left. At 750 it is 30 of 180 minutes (16 percent) with 150 minutes left. At exactly
            // 1170 progress is 0 with 570 minutes left. At 1380 it is 210 of 570 minutes (36
            // percent) with 360 minutes left.
            localTimeAt(now)
            p.checkData(RuntimeEnvironment.getApplication())
            assertEquals("at $now", expected.take(3), shown.take(3))
            // The clock is up to 50 seconds past the minute, so the seconds left may fall short of
            // the whole-minute figure. The range allows up to 59 seconds.
            assertTrue("at $now: ${shown[3]}", (shown[3] as Int) in expected[3] - 59..expected[3])
        }
    }

    /** The user's azan times are asked for at the zone's offset, its minutes kept and UTC read as 0. */
    @Test
    fun azanTimesAreAskedAtTheZonesWholeOffset() {
        TestSupport.signUp("prayer-zone@example.com")
        // Sets the default zone and asks the test server for this user's azan times. It returns
        // the first entry's time once the reply has been handled.
        fun fajr(zone: String): Int {
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
            var zan: AZanTimeBean? = null
            AZanAPIServiceManager.getAZanTimeData(object : NetObserver<List<AZanTimeBean>>("test zone") {
                override fun onSuccess(result: List<AZanTimeBean>) { zan = result[0] }
                override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
            })
            TestSupport.idleUntil { zan != null }
            return zan!!.azanDetail[0].azan_time
        }
        // A whole-hour zone is the reference that the other two zones are measured against.
        val base = fajr("GMT+05:00")
        // minutes later on the clock, give or take a minute should the date turn in between
        fun later(zone: String) = (Math.floorMod(fajr(zone) - base + 720, 1440) - 720).toDouble()
        // A zone 30 minutes ahead must give times 30 minutes later, which shows the half hour is
        // not dropped from the offset.
        assertEquals(30.0, later("GMT+05:30"), 2.0)
        // UTC is five hours behind GMT+05:00, so its times come out 300 minutes earlier.
        assertEquals(-300.0, later("UTC"), 2.0)
    }

    /** Opens the time dialog at hour:min around base, turns the hour wheel, confirms; the time it reports. */
    private fun dialogPick(base: String, hour: Int, min: Int, hourIndex: Int): Pair<Int, Int> {
        // A real activity hosts the dialog, since the dialog needs an activity to show in.
        val host = Robolectric.buildActivity(AZanTimeSetActivity::class.java).setup().get()
        var picked: Pair<Int, Int>? = null
        val dialog = TimeSelectDialog(host, hour, min, base, object : TimeSelectDialog.OnTimeSelectListener {
            override fun onSelectTime(h: Int, m: Int) { picked = h to m }
        })
        dialog.show()
        // Only the hour wheel is turned. The minute reported comes from the dialog's own handling
        // of the starting minute within the new hour.
        dialog.wheelHour.currentItem = hourIndex
        click(dialog.findViewById(R.id.btn_confirm))
        // The listener must have been called during the confirm click. If it was not, the test
        // fails here.
        return picked!!
    }

    /**
     * Prints whole angles without a fraction, for example 18.0 as 18 and 17.5 as 17.5, to match
     * the tip text.
     */
    private fun angle(a: Double) = if (a % 1 == 0.0) a.toInt().toString() else a.toString()

    /** Sets the default zone so that the local time is this minute of the day (and under 50 s past it). */
    private fun localTimeAt(minute: Int) {
        // Waits until at most 50 seconds have passed in the current minute. This leaves at least
        // 10 seconds for checkData to run before the minute changes.
        while (System.currentTimeMillis() % 60_000 > 50_000) Thread.sleep(100)
        // The milliseconds give the UTC minute of the day. For example, at UTC 10:00 (600) a
        // target of 60 gives floorMod(−540, 1440), which is 900.
        var off = Math.floorMod(minute - (System.currentTimeMillis() / 60_000 % 1440).toInt(), 1440)
        // Offsets above 12 hours are taken the other way round, so 900 becomes −540 and the zone
        // is GMT−09:00 instead of +15:00.
        if (off > 720) off -= 1440
        // The zone ID is written as GMT with a sign and a zero-padded hh:mm, for example GMT-09:00
        // or GMT+05:30.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (off < 0) "-" else "+", abs(off) / 60, abs(off) % 60)))
    }

    /**
     * Looks the view up by ID and clicks it through the looper-idling overload below.
     */
    private fun click(a: android.app.Activity, id: Int) = click(a.findViewById(id))

    /** ButterKnife drops clicks until the main looper has run. */
    private fun click(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
