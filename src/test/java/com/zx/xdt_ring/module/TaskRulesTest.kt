/*
 * Robolectric tests that drive the task screens through their views: the record chart, the task
 * list, the add and edit screen and the in-time screen. Data is set up with the Tasks helpers
 * (addTask, uploadCount), and the results are read back from serverTasks() and ringQueue(). Some
 * tests also set the Constant globals (bleConnected, currentTask, ringParam) to stand for the
 * ring. Each step clicks a view and then idles the main looper, or waits with
 * TestSupport.idleUntil, before it asserts, because screens load and save asynchronously. An edit
 * screen is opened from the intent that the list recorded with shadowOf(list).nextStartedActivity,
 * so it gets the same extras a real tap would pass.
 */
package com.zx.xdt_ring.module

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.Tasks.addTask
import com.zx.xdt_ring.module.Tasks.open
import com.zx.xdt_ring.module.Tasks.ringQueue
import com.zx.xdt_ring.module.Tasks.serverTasks
import com.zx.xdt_ring.module.Tasks.uploadCount
import com.zx.xdt_ring.module.Tasks.userWithTask
import com.zx.xdt_ring.module.my_zan.MyZanActivity
import com.zx.xdt_ring.module.zan_in_time.ZanInTimeActivity
import com.zx.xdt_ring.module.zan_record.ZanRecordActivity
import com.zx.xdt_ring.module.zan_remind_set.ZanRemindSetActivity
import com.zx.xdt_ring.widget.CircleProgressBar
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The rules under the task jobs: report sums, task state changes, edit checks. */
@RunWith(RobolectricTestRunner::class)
class TaskRulesTest {

    @Before
    @After
    fun reset() {
        FakeRing.reset()
        Tasks.resetState()
    }

    /** Each task chip and each picked day shows its own hourly sums; a day without records shows zeros. */
    @Test
    fun reportSumsPerTaskAndDay() {
        userWithTask("sums@example.com")
        addTask("Tahmid")
        val tahmid = serverTasks().first { it.taskName == "Tahmid" }
        val today = Calendar.getInstance()
        // The picked day is never today. On the 15th it is 1 and the date reads "yyyy-MM-01"; on
        // the 1st it becomes 2. This keeps the uploaded records off today's chart.
        val picked = if (today.get(Calendar.DAY_OF_MONTH) == 1) 2 else 1
        val day = SimpleDateFormat("yyyy-MM-", Locale.ENGLISH).format(today.time) + "%02d".format(picked)
        for ((time, num) in listOf("07:00:00" to 5, "07:30:00" to 8, "20:00:00" to 3)) // 3 after a reset
            uploadCount(tahmid.taskId, num, "$day $time")

        val screen = open(ZanRecordActivity::class.java)
        val chart = screen.findViewById<BarChart>(R.id.bar_chart)
        val times = screen.findViewById<TextView>(R.id.tv_times)
        // Reads the first dataset's y values as ints, one per entry; the asserts expect 24
        // entries, one per hour.
        fun bars() = chart.barData.dataSets[0].let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y.toInt() } }
        // Waits for a BarData object that differs by identity from the one held before the click.
        // Without this wait, the assert could read the old chart before the reload lands. It
        // relies on each load setting a fresh BarData.
        fun redrawnAfter(click: () -> Unit) {
            val before = chart.barData
            click()
            TestSupport.idleUntil { chart.barData != null && chart.barData !== before }
        }
        // The first load is asynchronous, so the chart has no data until it arrives.
        TestSupport.idleUntil { chart.barData != null }
        // Bars and total text are compared as one pair, so a failure shows both.
        assertEquals(List(24) { 0 } to "0", bars() to times.text.toString()) // Tasbih today: no records

        val days = screen.findViewById<RecyclerView>(R.id.recycler_date)
        // The test takes adapter position picked - 1 as that day. It scrolls there and idles so
        // the view holder exists; otherwise findViewHolderForAdapterPosition gives null and the !!
        // fails.
        days.scrollToPosition(picked - 1)
        shadowOf(Looper.getMainLooper()).idle()
        redrawnAfter { days.findViewHolderForAdapterPosition(picked - 1)!!.itemView.performClick() }
        assertEquals(List(24) { 0 } to "0", bars() to times.text.toString()) // Tasbih that day: none either

        shadowOf(Looper.getMainLooper()).idle()
        // The second chip is the one whose records the next assert expects.
        redrawnAfter { screen.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick() }
        // Hour 7 shows 8, not 5 + 8 = 13, so two uploads in one hour do not add up. The total "11"
        // is 8 + 3.
        assertEquals(List(24) { if (it == 7) 8 else if (it == 20) 3 else 0 } to "11", bars() to times.text.toString())
    }

    /** Taps need the ring and skip the active task; a count at the target shows done; an edit of the active task goes to the ring. */
    @Test
    fun taskStateChanges() {
        TestSupport.signUp("state@example.com")
        addTask("Tasbih")
        addTask("Tahmid")
        val list = open(MyZanActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        fun state(i: Int) = rv.getChildAt(i).findViewById<TextView>(R.id.tv_state).text.toString()
        // Both rows must be bound before getChildAt is used.
        TestSupport.idleUntil { rv.childCount == 2 }

        rv.getChildAt(0).performClick() // no ring
        shadowOf(Looper.getMainLooper()).idle()
        // Without a connection the tap leaves every ck_status at 0 and queues nothing for the
        // ring.
        assertEquals(listOf(0, 0), serverTasks().map { it.ck_status })
        assertTrue(ringQueue().isEmpty())

        // The tap is let through only once the connection flag is set.
        Constant.bleConnected = true
        Constant.currentTask = MyZanTaskBean().apply { taskId = -1 } // the ring has no task
        rv.getChildAt(0).performClick()
        TestSupport.idleUntil { state(0) == list.getString(R.string.processing) }
        // ck_status 1 marks the tapped task as the active one, and exactly one ring message was
        // queued for it.
        assertEquals(listOf(1, 0), serverTasks().map { it.ck_status })
        assertEquals(1, ringQueue().size)
        rv.getChildAt(0).performClick() // already active
        shadowOf(Looper.getMainLooper()).idle()
        // Still one message, so tapping the active task sends nothing new.
        assertEquals(1, ringQueue().size)

        // The expected percent uses 33 as the task's target, with integer division: 11 * 100 / 33
        // = 33, and 33 * 100 / 33 = 100, which also turns the state to done.
        for ((count, shown) in listOf(11 to R.string.processing, 33 to R.string.done)) { // the ring counts (EB38)
            Constant.currentTask!!.completedNum = count
            // The list shows the new completedNum only after this event is posted and the looper
            // is idled.
            EventBus.getDefault().post(EventMsg(19))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(list.getString(shown) to count * 100 / 33, state(0) to rv.getChildAt(0).findViewById<CircleProgressBar>(R.id.progress).progress)
        }

        // Cleared so that the destructuring below sees only the messages sent by the edit.
        ringQueue().clear()
        rv.getChildAt(0).findViewById<View>(R.id.tv_zan_name).performClick()
        val edit = open(ZanRemindSetActivity::class.java, shadowOf(list).nextStartedActivity)
        assertEquals(View.GONE, edit.findViewById<View>(R.id.btn_delete).visibility) // the active task stays
        edit.findViewById<EditText>(R.id.et_zan_count).setText("50")
        edit.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idleUntil { edit.isFinishing }
        // It needs at least two queued messages, the first taken as the set and the second as the
        // query. In the set, 50 is the target typed above and 33 the count the loop left in
        // Constant.currentTask.
        val (set, query) = ringQueue().map { it.data }
        assertEquals(listOf(0x0b, 33, 50, 0x0c), listOf(set[1], set[8], set[10], query[1]).map { it.toInt() })
    }

    /** Empty fields are refused; names take letters and digits up to 32 (16 with Chinese); edits and deletes reach the server. */
    @Test
    fun editChecks() {
        TestSupport.signUp("edit@example.com")
        addTask("Tasbih")
        addTask("Tahmid", 100, 1)
        val add = open(ZanRemindSetActivity::class.java)
        val name = add.findViewById<EditText>(R.id.et_task_name)
        // Appends one character at a time, like typing, so each keystroke passes the name field's
        // filters. "Tasbih Allah!" keeps only "TasbihAllah", dropping the space and the "!".
        fun type(text: String) = text.forEach { name.text.append(it.toString()) }
        assertEquals(View.GONE, add.findViewById<View>(R.id.btn_delete).visibility)
        type("Tasbih Allah!")
        assertEquals("TasbihAllah", name.text.toString())
        add.findViewById<View>(R.id.btn_confirm).performClick()
        // A name with no count is refused with a toast and the screen stays open.
        assertEquals(add.getString(R.string.msg_pls_set_data), ShadowToast.getTextOfLatestToast())
        name.setText("")
        type("x".repeat(40))
        // 40 Latin letters are cut to 32.
        assertEquals(32, name.length())
        name.setText("")
        type("中".repeat(20))
        // 20 Chinese characters are cut to 16, so the cap depends on the characters and is not a
        // plain length of 32.
        assertEquals(16, name.length())

        val list = open(MyZanActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestSupport.idleUntil { rv.childCount == 2 }
        rv.getChildAt(1).findViewById<View>(R.id.tv_zan_name).performClick()
        var edit = open(ZanRemindSetActivity::class.java, shadowOf(list).nextStartedActivity)
        // The edit screen is filled from the second task, with the 100 it was added with.
        assertEquals(listOf("Tahmid", "100"), listOf(R.id.et_task_name, R.id.et_zan_count).map { edit.findViewById<EditText>(it).text.toString() })
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.iv_vibrate_sec).visibility)
        edit.findViewById<EditText>(R.id.et_task_name).setText("Takbir")
        edit.findViewById<EditText>(R.id.et_zan_count).setText("99")
        // Tapping the "twice" option turns vibrationMethod from 1 to 0, as the check after saving
        // shows.
        edit.findViewById<View>(R.id.ll_vibrate_twice).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idleUntil { edit.isFinishing }
        val takbir = serverTasks()[1]
        assertEquals(listOf("Takbir", 99, 0), listOf(takbir.taskName, takbir.targetNum, takbir.vibrationMethod))
        assertEquals("Takbir", rv.getChildAt(1).findViewById<TextView>(R.id.tv_zan_name).text.toString())

        shadowOf(Looper.getMainLooper()).idle()
        rv.getChildAt(1).findViewById<View>(R.id.tv_zan_name).performClick()
        edit = open(ZanRemindSetActivity::class.java, shadowOf(list).nextStartedActivity)
        edit.findViewById<View>(R.id.btn_delete).performClick()
        // Waits for both the close and the list dropping to one row before the server is checked.
        TestSupport.idleUntil { edit.isFinishing && rv.childCount == 1 }
        TestSupport.idleUntil { serverTasks().single().ck_status == 1 } // the one task left is made active
        TestSupport.idleUntil { Constant.currentTask != null } // and current, with no ring linked
        assertEquals(serverTasks().single().taskId, Constant.currentTask.taskId)

        shadowOf(Looper.getMainLooper()).idle()
        rv.getChildAt(0).findViewById<View>(R.id.tv_zan_name).performClick()
        edit = open(ZanRemindSetActivity::class.java, shadowOf(list).nextStartedActivity)
        assertEquals(View.GONE, edit.findViewById<View>(R.id.btn_delete).visibility) // the only task stays
    }

    /** Clearing needs the ring; on a QB708 the vibration settings come with version 3.5 and every task vibrates three times. */
    @Test
    fun ringLinkAndModelRules() {
        // No FakeRing.connect yet in this test, so the screen runs with no ring connected: the set
        // icon is hidden, and clear gives a toast with no dialog.
        val away = open(ZanInTimeActivity::class.java)
        assertEquals(View.INVISIBLE, away.findViewById<View>(R.id.iv_set).visibility)
        away.findViewById<View>(R.id.btn_clear).performClick()
        assertEquals(away.getString(R.string.ble_disconnected), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        FakeRing.connect("XDT_QB708", "C0:11:22:33:44:70", "model@example.com")
        // A fresh screen is opened for each hardware version. Bytes 3,4 keep the set icon hidden
        // and 3,5 show it.
        for ((hw, shown) in listOf(byteArrayOf(3, 4) to View.INVISIBLE, byteArrayOf(3, 5) to View.VISIBLE)) {
            Constant.ringParam.setHwVersion(hw)
            assertEquals(shown, open(ZanInTimeActivity::class.java).findViewById<View>(R.id.iv_set).visibility)
        }
        addTask("Tahmid", 100, 1)
        val list = open(MyZanActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestSupport.idleUntil { rv.childCount == 1 }
        // The task was added with vibration mode 1, yet on this model the list row shows three
        // times.
        assertEquals(list.getString(R.string.vabrite_three_times), rv.getChildAt(0).findViewById<TextView>(R.id.tv_vibrate_mode).text.toString())
        val add = open(ZanRemindSetActivity::class.java)
        // On this model the seconds option is hidden and the "twice" label reads three times.
        assertEquals(View.GONE, add.findViewById<View>(R.id.ll_vibrate_sec).visibility)
        assertEquals(add.getString(R.string.vabrite_three_times), add.findViewById<TextView>(R.id.tv_vibrate_twice).text.toString())
    }
}
