package com.zx.xdt_ring.module

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zx.xdt_ring.R
import com.zx.xdt_ring.TestSupport
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.ble.CmdBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.my_zan.MyZanActivity
import com.zx.xdt_ring.module.zan_remind_set.ZanRemindSetActivity
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 26-29 and the other entry points, each from its screen through the server stand-in; no ring is linked. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {

    @Before
    fun emptyRingQueue() = ringQueue().clear()

    @After
    fun reset() {
        Constant.user = null
        Constant.bleConnected = false
        Constant.currentTask = null
        Constant.taskList = null
    }

    @Test
    fun myTasksAddListAndMakeActive() {
        TestSupport.signUp("tasks@example.com")
        val list = Robolectric.buildActivity(MyZanActivity::class.java).setup().get()
        TestSupport.idleUntil { list.findViewById<RecyclerView>(R.id.recycler_view).adapter != null }
        for ((name, long) in listOf("Tasbih" to true, "Tahmid" to false)) {
            list.findViewById<View>(R.id.iv_add_zan).performClick()
            val set = Robolectric.buildActivity(ZanRemindSetActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            set.findViewById<EditText>(R.id.et_task_name).setText(name)
            set.findViewById<EditText>(R.id.et_zan_count).setText("33")
            set.findViewById<View>(if (long) R.id.ll_vibrate_sec else R.id.ll_vibrate_twice).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            set.findViewById<View>(R.id.btn_confirm).performClick()
            TestSupport.idleUntil { set.isFinishing }
        }
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestSupport.idleUntil { rv.childCount == 2 }
        fun row(i: Int, id: Int) = rv.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals("Tasbih", row(0, R.id.tv_zan_name))
        assertEquals(list.getString(R.string.long_vabrite), row(0, R.id.tv_vibrate_mode))
        assertEquals(list.getString(R.string.vabrite_two_times), row(1, R.id.tv_vibrate_mode))
        assertEquals(list.getString(R.string.wait_processing), row(1, R.id.tv_state))

        // the ring is linked and reports no task of its own (EB0C with no task)
        Constant.bleConnected = true
        Constant.currentTask = MyZanTaskBean().apply { taskId = -1 }
        rv.getChildAt(1).performClick()
        TestSupport.idleUntil { row(1, R.id.tv_state) == list.getString(R.string.processing) }
        val tahmid = serverTasks().first { it.taskName == "Tahmid" }
        assertEquals(1, tahmid.ck_status)
        assertEquals(0, serverTasks().first { it.taskName == "Tasbih" }.ck_status)
        assertEquals(tahmid.taskId, Constant.currentTask!!.taskId)
        val frame = ringQueue().last().data
        assertEquals(0x0b, frame[1].toInt())
        assertEquals(tahmid.taskId, frame[6].toInt())
    }

    private fun serverTasks(): List<MyZanTaskBean> {
        var tasks: List<MyZanTaskBean>? = null
        UserAPIServiceManager.getZanTaskList(object : NetObserver<List<MyZanTaskBean>>("test tasks") {
            override fun onSuccess(result: List<MyZanTaskBean>) { tasks = result }
            override fun onSystemError(errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
        })
        TestSupport.idleUntil { tasks != null }
        return tasks!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun ringQueue() = BleServiceManager::class.java.getDeclaredField("list").apply { isAccessible = true }
        .get(BleServiceManager.getInstance()) as MutableList<CmdBean>
}
