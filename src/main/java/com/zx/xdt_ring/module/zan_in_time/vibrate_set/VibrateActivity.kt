/*
 * Shows the ring's vibration reminder settings, fills the controls from the shared Constant state,
 * and on confirm writes the edited values back to Constant and sends them to the ring over BLE.
 * Views are bound by ButterKnife. initData registers with EventBus so that events of type 29 and
 * 30 can refresh the count field and the reminder switch while the screen is open, and onDestroy
 * unregisters it.
 */
package com.zx.xdt_ring.module.zan_in_time.vibrate_set

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.ble.BleCmd
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.StringUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VibrateActivity : BaseActivity<VibratePresenter, IVibrateView>(), IVibrateView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.switch_remind)
    lateinit var switchRemind: Switch
    @BindView(R.id.switch_click_unlock)
    lateinit var switchUnlock: Switch
    @BindView(R.id.switch_long_press)
    lateinit var switchClear: Switch
    @BindView(R.id.ll_long_press_reset)
    lateinit var llLongPress: LinearLayout
    @BindView(R.id.ll_click_unlock)
    lateinit var llClickUnlock: LinearLayout
    @BindView(R.id.et_vibrate_count)
    lateinit var etVibrateCount: EditText

    override fun setLayoutId(): Int {
        return R.layout.activity_vibrate
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tvTitle.text = getString(R.string.zan_in_time_remind_set)
        switchRemind.isChecked = Constant.vibrateEnable
        switchUnlock.isChecked = Constant.ringParam.isUnlockOpen
        switchClear.isChecked = Constant.ringParam.isClearOpen
        // Both this row and the click-unlock row depend on isHasClearFunc, matching the confirm
        // handler, which only stores and syncs those two switches when the flag is set.
        llLongPress.visibility = if (Constant.ringParam.isHasClearFunc) View.VISIBLE else View.GONE
        llClickUnlock.visibility = if (Constant.ringParam.isHasClearFunc) View.VISIBLE else View.GONE
        // A count of 0 shows as an empty field; the confirm handler maps empty text back to 0, so
        // the value survives a round trip unchanged.
        etVibrateCount.setText(if (Constant.vibrateTimes == 0) "" else Constant.vibrateTimes.toString())
    }

    override fun initPresenter(): VibratePresenter {
        return VibratePresenter()
    }

    @OnClick(R.id.iv_back, R.id.btn_confirm)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn_confirm -> {
                // While disconnected nothing is saved or sent and the screen stays open, so the
                // user can retry.
                if (!Constant.bleConnected) {
                    showMsg(R.string.ble_disconnected)
                    return
                }
                var times = etVibrateCount.text.toString()
                times = if (StringUtils.isEmpty(times)) "0" else times
                val count = times.toInt()
                // vibrate count, low byte first
                BleCmd.setVibrateTimes[2] = (count and 0xFF).toByte()
                // The command arrays are shared and edited in place before sending; for example, a
                // count of 300 (0x12C) fills indices 2 to 5 with 0x2C, 0x01, 0x00, 0x00.
                BleCmd.setVibrateTimes[3] = (count shr 8 and 0xFF).toByte()
                BleCmd.setVibrateTimes[4] = (count shr 16 and 0xFF).toByte()
                BleCmd.setVibrateTimes[5] = (count shr 24 and 0xFF).toByte()
                // Index 2 of the state command carries 1 when the reminder switch is on and 0 when
                // it is off.
                BleCmd.setVibrateState[2] = if (switchRemind.isChecked) 1.toByte() else 0.toByte()
                // Constant is updated at once; nothing here waits for the ring to acknowledge the
                // commands.
                Constant.vibrateTimes = count
                Constant.vibrateEnable = switchRemind.isChecked
                // The state command goes out before the count command.
                BleServiceManager.getInstance().sendMsg(BleCmd.setVibrateState)
                BleServiceManager.getInstance().sendMsg(BleCmd.setVibrateTimes)
                if (Constant.ringParam.isHasClearFunc) {
                    // The switch values are stored in ringParam before the sync command is
                    // requested and sent.
                    Constant.ringParam.isUnlockOpen = switchUnlock.isChecked
                    Constant.ringParam.isClearOpen = switchClear.isChecked
                    BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
                }
                finish()
            }
        }
    }

    /**
     * Runs on the main thread so it can touch views; types 29 and 30 read the already-updated
     * Constant values rather than the message, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        when (msg.type) {
            29 -> etVibrateCount.setText(Constant.vibrateTimes.toString())
            30 -> switchRemind.isChecked = Constant.vibrateEnable
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscription made in initData.
        EventBus.getDefault().unregister(this)
    }
}
