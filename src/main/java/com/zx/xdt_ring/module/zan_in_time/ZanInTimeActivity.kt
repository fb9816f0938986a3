/*
 * Shows the completed count of the current task and keeps it current through EventBus messages,
 * with a settings icon and a clear button beside it. initData registers for events and reads
 * shared state from Constant (taskList, currentTask, ringParam, bleConnected). From that state it
 * sets the count and decides whether the settings icon is visible. onGetEvent recomputes the count
 * for event types 18, 19 and 23. Clearing goes through a confirm dialog to the presenter. The
 * register call in initData is paired with unregister in onDestroy.
 */
package com.zx.xdt_ring.module.zan_in_time

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.zan_in_time.vibrate_set.VibrateActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.CtrlUtils
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.ConfirmDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZanInTimeActivity : BaseActivity<ZanInTimePresenter, IZanInTimeView>(), IZanInTimeView {
    override fun setLayoutId(): Int = R.layout.activity_zan_in_time


    @BindView(R.id.iv_set)
    lateinit var ivSet: ImageView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_zan_count)
    lateinit var tvZanCount: TextView

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tvTitle.text = getString(R.string.zan_in_time)
        val sourceList = Constant.taskList
        // A task is found only when currentTask is non-null and its id appears in taskList; the
        // count itself comes from currentTask, not from the list entry, so a null currentTask
        // gives 0.
        val task =
            sourceList?.firstOrNull { Constant.currentTask != null && it.taskId == Constant.currentTask!!.taskId }
        val count: Int = if (task == null) 0 else Constant.currentTask?.completedNum ?: 0
        setCount(count.toString())
        val ringParam = Constant.ringParam
        val vName: String? = ringParam?.hwVersion
        // Strips the V prefix, so "V4.2" becomes "4.2", and a null version becomes an empty
        // string.
        val numVer: String = vName?.replace("V", "") ?: ""
        // Vibration applies only when a version string is present and CtrlUtils.compare returns
        // false for "4.1" against it.
        val showVibrate = !StringUtils.isEmpty(numVer) && !CtrlUtils.compare("4.1", numVer)
        // The icon qualifies under any of four cases: isSQ668 with the "1.0" check, showVibrate,
        // isSQ976 or isQb608 regardless of version, or isQb708 with the "3.5" check.
        val ivSettingVisible =
            (MyApplication.getInstance().isSQ668 && !StringUtils.isEmpty(numVer) && !CtrlUtils.compare(
                "1.0",
                numVer
            )) || showVibrate || (MyApplication.getInstance().isSQ976 || MyApplication.getInstance().isQb608) || (MyApplication.getInstance().isQb708 && !StringUtils.isEmpty(
                numVer
            ) && !CtrlUtils.compare("3.5", numVer))
        // INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
        ivSet.visibility = if (Constant.bleConnected && ivSettingVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shrinks the text as the digit count grows: "123456" (6 chars) uses sp_58, "12345" uses
     * sp_84, and "1234" or shorter uses sp_100; getDimension already returns pixels, hence
     * COMPLEX_UNIT_PX.
     */
    private fun setCount(count: String) {
        tvZanCount.text = count
        if (count.length > 5) {
            tvZanCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_58)
            )
        } else if (count.length > 4) {
            tvZanCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_84)
            )
        } else {
            tvZanCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_100)
            )
        }
    }

    override fun initPresenter(): ZanInTimePresenter = ZanInTimePresenter()

    @OnClick(R.id.iv_back, R.id.iv_set, R.id.btn_clear)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.iv_set -> showActivity(VibrateActivity::class.java)
            R.id.btn_clear -> {
                // Clearing is refused while the ring is disconnected, before any dialog appears.
                if (!Constant.bleConnected) {
                    showMsg(getString(R.string.ble_disconnected))
                    return
                }
                val dialog = ConfirmDialog(
                    this,
                    getString(R.string.confirm_to_reset_zan),
                    object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // Only a confirm reaches the presenter; a cancel leaves the count
                            // unchanged.
                            presenter?.tryClearCount()
                        }

                        override fun onCancel() {

                        }

                    })
                dialog.show()
            }
            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onGetEvent(msg: EventMsg){
        when(msg.type){
            // Unlike initData, this path shows 0 when the count exceeds the task's targetNum:
            // completed 12 with target 10 displays "0", while completed 7 displays "7".
            18, 19, 23 -> {
                val sourceList = Constant.taskList
                val task =
                    sourceList?.firstOrNull { Constant.currentTask != null && it.taskId == Constant.currentTask!!.taskId }
                val count: Int = if (task == null) 0 else Constant.currentTask?.completedNum ?: 0
                val targetCount = task?.targetNum ?: 0
                setCount((if (count <= targetCount) count else 0).toString())
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this)
    }
}
