package com.zx.xdt_ring.module

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.ClickDataBean
import com.zx.xdt_ring.bean.DayRecord
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.bean.RingParam
import com.zx.xdt_ring.bean.TaskDalyRecord
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.ble.CmdBean
import com.zx.xdt_ring.ble.ThirdUpgradeMgr
import com.zx.xdt_ring.dao.DaoMaster
import com.zx.xdt_ring.db.DBManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.Tasks.addTask
import com.zx.xdt_ring.module.Tasks.dayReport
import com.zx.xdt_ring.module.Tasks.open
import com.zx.xdt_ring.module.Tasks.ringQueue
import com.zx.xdt_ring.module.Tasks.serverTasks
import com.zx.xdt_ring.module.Tasks.uploadCount
import com.zx.xdt_ring.module.Tasks.userWithTask
import com.zx.xdt_ring.module.device_manager.DeviceManagerActivity
import com.zx.xdt_ring.module.libai_remind.LibaiRemindActivity
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.module.more_web.WebMoreActivity
import com.zx.xdt_ring.module.my_zan.MyZanActivity
import com.zx.xdt_ring.module.zan_in_time.ZanInTimeActivity
import com.zx.xdt_ring.module.zan_in_time.vibrate_set.VibrateActivity
import com.zx.xdt_ring.module.zan_record.ZanRecordActivity
import com.zx.xdt_ring.module.zan_remind_set.ZanRemindSetActivity
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.widget.AvgMarkerView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The task jobs and the other entry points, each from its screen through the server stand-in; no ring is linked. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {

    /**
     * Running both before and after keeps screens, queued frames and global values from one test
     * out of the next.
     */
    @Before
    @After
    fun reset() = Tasks.resetState()

    @Test
    fun myTasksAddListAndMakeActive() {
        TestSupport.signUp("tasks@example.com")
        val list = open(MyZanActivity::class.java)
        TestSupport.idleUntil { list.findViewById<RecyclerView>(R.id.recycler_view).adapter != null }
        for ((name, long) in listOf("Tasbih" to true, "Tahmid" to false)) {
            list.findViewById<View>(R.id.iv_add_zan).performClick()
            // The set screen is built from the intent the list screen started, so it opens exactly
            // as the app asks.
            val set = open(ZanRemindSetActivity::class.java, shadowOf(list).nextStartedActivity)
            set.findViewById<EditText>(R.id.et_task_name).setText(name)
            set.findViewById<EditText>(R.id.et_zan_count).setText("33")
            // The long vibration option is picked for the first task and the twice option for the
            // second.
            set.findViewById<View>(if (long) R.id.ll_vibrate_sec else R.id.ll_vibrate_twice).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            set.findViewById<View>(R.id.btn_confirm).performClick()
            // The set screen finishes only after the server has saved the task.
            TestSupport.idleUntil { set.isFinishing }
        }
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestSupport.idleUntil { rv.childCount == 2 }
        fun row(i: Int, id: Int) = rv.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals("Tasbih", row(0, R.id.tv_zan_name))
        assertEquals(list.getString(R.string.long_vabrite), row(0, R.id.tv_vibrate_mode))
        assertEquals(list.getString(R.string.vabrite_two_times), row(1, R.id.tv_vibrate_mode))
        // A task that is not active shows the waiting state.
        assertEquals(list.getString(R.string.wait_processing), row(1, R.id.tv_state))

        // the ring is linked and reports no task of its own (EB0C with no task)
        Constant.bleConnected = true
        Constant.currentTask = MyZanTaskBean().apply { taskId = -1 }
        // Tapping the second row makes Tahmid the active task.
        rv.getChildAt(1).performClick()
        TestSupport.idleUntil { row(1, R.id.tv_state) == list.getString(R.string.processing) }
        val tahmid = serverTasks().first { it.taskName == "Tahmid" }
        assertEquals(1, tahmid.ck_status)
        // Only one task is active on the server at a time: Tahmid is set to 1 and Tasbih to 0.
        assertEquals(0, serverTasks().first { it.taskName == "Tasbih" }.ck_status)
        assertEquals(tahmid.taskId, Constant.currentTask!!.taskId)
        val frame = ringQueue().last().data
        // `resetState` cleared the ring model, so the set-task frame uses the old 0x0B form.
        assertEquals(0x0b, frame[1].toInt())
        // Byte 6 is the low byte of the big-endian id, which equals the id while the id is small.
        assertEquals(tahmid.taskId, frame[6].toInt())
    }

    @Test
    fun liveCountShowsTheRingsCountAndClearResetsIt() {
        val task = userWithTask("live@example.com")
        uploadCount(task.taskId, 12, "2024-05-06 07:08:09")
        Constant.taskList = serverTasks()
        Constant.bleConnected = true
        // `hwVersion` is filled from the two bytes 4 and 2.
        Constant.ringParam = RingParam().apply { setHwVersion(byteArrayOf(4, 2)) }
        Constant.currentTask = MyZanTaskBean().apply { taskId = task.taskId; completedNum = 12; targetNum = 33 }
        val screen = open(ZanInTimeActivity::class.java)
        val count = screen.findViewById<TextView>(R.id.tv_zan_count)
        // The count shown is `Constant.currentTask.completedNum`.
        assertEquals("12", count.text.toString())
        Constant.currentTask!!.completedNum = 13 // the ring counts one more (EB38)
        // A type 19 message makes the screen read the count again.
        EventBus.getDefault().post(EventMsg(19))
        assertEquals("13", count.text.toString())

        screen.findViewById<View>(R.id.btn_clear).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing asks first, and only confirming the dialog goes ahead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // A confirmed clear queues two frames: set the task, then query it.
        TestSupport.idleUntil { ringQueue().size == 2 }
        assertEquals(0, serverTasks().single().completedNum)
        val (set, query) = ringQueue().map { it.data }
        // In the set frame, bytes 7 and 8 hold the done count 0 and byte 10 the low byte of the
        // target, 33.
        assertEquals(listOf(0x0b, task.taskId, 0, 0, 33), listOf(set[1], set[6], set[7], set[8], set[10]).map { it.toInt() })
        assertEquals(0x0c, query[1].toInt())

        screen.findViewById<View>(R.id.iv_set).performClick()
        // The settings icon opens `VibrateActivity`.
        assertEquals(VibrateActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        Constant.currentTask = MyZanTaskBean().apply { taskId = -1 } // the ring has no task (EB0C): the active one is cleared
        ringQueue().clear()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.btn_clear).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idleUntil { ringQueue().size == 2 }
        // With no task reported by the ring, the clear still sends the set frame for the server's
        // active task.
        assertEquals(task.taskId, ringQueue()[0].data[6].toInt())
        Constant.currentTask = null // a count event before the ring has reported a task
        EventBus.getDefault().post(EventMsg(18))
        // A count event while `currentTask` is null shows 0.
        assertEquals("0", count.text.toString())
    }

    @Test
    fun ringCountsHistoryAndResetsReachTheServer() {
        val task = userWithTask("counts@example.com")
        open(MainActivity::class.java)
        Constant.currentTask = MyZanTaskBean().apply { taskId = task.taskId; completedNum = 7 } // EB38, count 7
        EventBus.getDefault().post(EventMsg(19))
        // A type 19 message uploads the ring's count, 7, to the server.
        TestSupport.idleUntil { serverTasks().single().completedNum == 7 }

        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(yesterday.time)
        for (hour in 6..11) // EB0D history records, as the ring sends them: one after the other
            // Counts are cumulative, (hour-5)*2 from hour 6 to 11, which gives 2, 4, 6, 8, 10 and
            // 12.
            EventBus.getDefault().post(EventMsg(26, MyZanTaskBean().apply { taskId = task.taskId; completedNum = (hour - 5) * 2; intime = "$day %02d:10:00".format(hour) }))
        // The server keeps the difference per hour, so each hour from 6 to 11 has 2.
        TestSupport.idleUntil { dayReport(task.taskId, day).subList(6, 12) == List(6) { 2 } }

        Constant.currentTask!!.completedNum = 0 // EB38 with the reset flag
        EventBus.getDefault().post(EventMsg(23))
        // A type 23 message with a count of 0 resets the server's count and queues an 0x19 frame.
        TestSupport.idleUntil { ringQueue().any { it.data[1].toInt() == 0x19 } }
        assertEquals(0, serverTasks().single().completedNum)
        // Byte 5 of the 0x19 frame holds the low byte of the task id.
        assertEquals(task.taskId, ringQueue().first { it.data[1].toInt() == 0x19 }.data[5].toInt())
    }

    @Test
    fun recordsShowDayAndMonthBarsAndTheTappedCount() {
        val task = userWithTask("records@example.com")
        addTask("Tahmid")
        val today = Calendar.getInstance()
        val lastMonth = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 15); add(Calendar.MONTH, -1) }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        uploadCount(task.taskId, 62, day.format(lastMonth.time) + " 08:00:00")
        uploadCount(task.taskId, 4, day.format(today.time) + " 09:00:00") // lower than before: counted after a reset
        // Today's counts, 4 and then 10, are cumulative from the reset. Last month's 62 shows only
        // in that month's view.
        uploadCount(task.taskId, 10, day.format(today.time) + " 10:30:00")

        val screen = open(ZanRecordActivity::class.java)
        val chips = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val chart = screen.findViewById<BarChart>(R.id.bar_chart)
        val times = screen.findViewById<TextView>(R.id.tv_times)
        TestSupport.idleUntil { chart.barData != null }
        assertEquals(listOf("Tasbih", "Tahmid"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        // Hour 9 shows 4, and hour 10 shows the 6 gained since then (10 - 4).
        assertEquals(List(24) { if (it == 9) 4 else if (it == 10) 6 else 0 }, bars(chart))
        // The total for today is the latest cumulative count, 10.
        assertEquals("10", times.text.toString())
        // The marker shows the task name and bar value, and is empty over hours with no bar.
        assertEquals(setOf("", "Tasbih\n4", "Tasbih\n6"), tapEveryBar(chart))

        screen.findViewById<View>(R.id.tv_month).performClick()
        TestSupport.idleUntil { bars(chart).size == today.getActualMaximum(Calendar.DAY_OF_MONTH) }
        assertEquals(10, bars(chart)[today.get(Calendar.DAY_OF_MONTH) - 1])
        // In the month view the times text is the month's count divided by today's day number in
        // whole numbers: on the 20th, 10 / 20 gives 0.
        assertEquals((10 / today.get(Calendar.DAY_OF_MONTH)).toString(), times.text.toString())

        val months = screen.findViewById<RecyclerView>(R.id.recycler_date)
        // This is the month entry just before the selected one, the current month.
        val previous = (months.adapter as RecyclerBaseAdapter<MenuBean>).list.indexOfFirst { it.isSelected } - 1
        // The row must be scrolled into place before it has a view holder to click.
        months.scrollToPosition(previous)
        shadowOf(Looper.getMainLooper()).idle()
        months.findViewHolderForAdapterPosition(previous)!!.itemView.performClick()
        // Day 15 is index 14, where last month's count of 62 sits.
        TestSupport.idleUntil { bars(chart).getOrNull(14) == 62 }
        assertEquals(lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH), bars(chart).size)
        // A past month is divided by its full length, so 62 over 31 days gives 2.
        assertEquals((62 / lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH)).toString(), times.text.toString())
        // an answer that also carries the month before's total (islastMonth 1, day 15): not charted on day 15
        screen.onGetRecordByMonth(mutableListOf(DayRecord().apply { days = "15"; num = 9; islastMonth = 1 }, DayRecord().apply { days = "15"; num = 62 }))
        // The record marked `islastMonth` 1 is ignored, so day 15 keeps 62 instead of 9.
        assertEquals(62, bars(chart)[14])
    }

    @Test
    fun otherScreensOpen() {
        for (screen in listOf(DeviceManagerActivity::class.java, LibaiRemindActivity::class.java)) {
            val activity = open(screen)
            // Each screen's title matches its string resource.
            assertEquals(activity.getString(if (screen == DeviceManagerActivity::class.java) R.string.device_manager else R.string.libai_remind),
                activity.findViewById<TextView>(R.id.tv_title).text.toString())
            activity.findViewById<View>(R.id.iv_back).performClick()
            assertTrue(activity.isFinishing)
            // Idling lets the finishing screen close before the next one opens.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val web = open(WebMoreActivity::class.java).findViewById<WebView>(R.id.web_view)
        assertTrue(web.settings.javaScriptEnabled)
        // The page is loaded with JavaScript enabled, and its address is checked against the last
        // loaded URL.
        assertEquals("https://www.shop.example", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun clickDataIsStoredThroughGreenDao() {
        DBManager().addClickData(ClickDataBean(null, "7", "2024-05-06 07:08:09"))
        // A second helper on the same database file reads back what `DBManager` wrote.
        DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "xdt_ring_db").use { helper ->
            val stored = DaoMaster(helper.readableDb).newSession().clickDataBeanDao.loadAll()
            assertEquals(listOf("7" to "2024-05-06 07:08:09"), stored.map { it.taskId to it.time })
        }
    }

    @Test
    fun thirdUpgradeQueuesItsTwoFramesToTheRing() {
        ThirdUpgradeMgr.getInstance().startUpgrade()
        // `startUpgrade` queues exactly two frames. The first four bytes of each are compared as
        // text.
        val (header, data) = ringQueue().map { String(it.data.copyOf(4)) }
        assertEquals("7Tby" to "cimr", header to data)
    }

    /**
     * Returns the y value of each bar in the first data set, or an empty list while the chart has
     * no data.
     */
    private fun bars(chart: BarChart) = chart.barData?.dataSets?.get(0)?.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y.toInt() } } ?: emptyList()

    /** Taps the chart at every other pixel across; returns the texts its marker showed. */
    private fun tapEveryBar(chart: BarChart): Set<String> {
        // The marker is only reachable through the chart's private `marker` field.
        val marker = BarChart::class.java.getDeclaredField("marker").apply { isAccessible = true }.get(chart) as AvgMarkerView
        // Taps at mid height along every second pixel. Collecting into a set keeps one copy of
        // each marker text.
        return (0 until chart.width step 2).map { x ->
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), chart.height / 2f, 0))
            marker.findViewById<TextView>(R.id.tvContent).text.toString()
        }.toSet()
    }
}

/** Shared by the task tests: the app's own API calls, awaited, and BleServiceManager's send queue (no ring is linked). */
internal object Tasks {
    /**
     * These are the screens opened by `open`; `resetState` destroys and forgets them.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Starts a screen (with the intent the app sent, if given); resetState destroys it, so that it leaves the EventBus. */
    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).setup().also { opened += it }.get()

    /** Runs an API call and waits for its answer: the data, or null for the write calls' code 3 (done) and code 2 (no data). */
    fun <T> await(call: (NetObserver<T>) -> Unit): T? {
        var done = false
        // Stays null when the call ends with code 2 or 3 instead of data.
        var value: T? = null
        call(object : NetObserver<T>("test call") {
            override fun onSuccess(result: T) { value = result; done = true }
            // Any other code fails the test by throwing inside the callback.
            override fun onSystemError(errCode: Int, errMsg: String?) { if (errCode != 3 && errCode != 2) throw AssertionError(errMsg); done = true }
        })
        // The answer arrives on the looper, so the test idles until the callback has run.
        TestSupport.idleUntil { done }
        return value
    }

    fun addTask(name: String, target: Int = 33, mode: Int = 0) = await<String> { UserAPIServiceManager.addOrUpdateTask(target, name, mode, null, it) }

    /**
     * The list call always returns data, so a null here fails straight away.
     */
    fun serverTasks(): List<MyZanTaskBean> = await<List<MyZanTaskBean>> { UserAPIServiceManager.getZanTaskList(it) }!!

    /** A new user with one task, made active on the server. */
    fun userWithTask(email: String): MyZanTaskBean {
        TestSupport.signUp(email)
        addTask("Tasbih")
        // The new user has exactly one task, the one just added.
        val task = serverTasks().single()
        // Marking the task active here plays the part of a tap on its row.
        await<String> { UserAPIServiceManager.updateTaskState(task.taskId.toString(), it) }
        return task
    }

    fun uploadCount(taskId: Int, num: Int, time: String) = await<String> { AZanAPIServiceManager.updateAZanTaskNum(num, taskId.toString(), time, it) }

    /** The server's hourly counts of a day (24 zeros when it has none). */
    fun dayReport(taskId: Int, day: String): List<Int> =
        await<List<TaskDalyRecord>> { AZanAPIServiceManager.getTaskInfoByDay(taskId, day, it) }?.get(0)?.hoursinfo?.map { it.num } ?: List(24) { 0 }

    @Suppress("UNCHECKED_CAST")
    fun ringQueue() = BleServiceManager::class.java.getDeclaredField("list").apply { isAccessible = true }
        .get(BleServiceManager.getInstance()) as MutableList<CmdBean>

    /** Also forgets the model and version of the last ring (kept in KVUtil), so that frames take the old format. */
    fun resetState() {
        // Destroying the screens first removes them from the EventBus before the globals are
        // cleared.
        opened.forEach { it.destroy() }
        opened.clear()
        // Idling lets pending destroy work and callbacks run before the data is wiped.
        shadowOf(Looper.getMainLooper()).idle()
        TestSupport.startClean()
        // With no ring linked nothing sends these frames, so they would pile up across tests.
        ringQueue().clear()
        KVUtil.getInstance().setHDName("")
        KVUtil.getInstance().setHDVersion("")
        Constant.user = null
        Constant.bleConnected = false
        // A null `currentTask` means the ring has reported no task yet, which is the state the
        // count event in the live-count test checks.
        Constant.currentTask = null
        Constant.taskList = null
        Constant.ringParam = null
    }
}
