/*
 * Lets the user pick one of five screen-off durations and sends the choice to the connected BLE
 * device. initData and each row tap call setTimeView, which marks one row as selected and shows
 * only that row's image. Confirm reads the choice back from the row selection, saves it in
 * Constant.screenOffIndex, writes it into the BleCmd.setScreenOffTime command, posts an event and
 * sends the command.
 */
package com.zx.xdt_ring.module.screen_off

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.ble.BleCmd
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity

import org.greenrobot.eventbus.EventBus

class ScreenLightActivity : BaseActivity<ScreenLightPresenter, IScreenLightView>(),
    IScreenLightView {

    @BindView(R.id.iv_sc_10sec)
    lateinit var iv10Sec: ImageView

    @BindView(R.id.iv_sc_30sec)
    lateinit var iv30Sec: ImageView

    @BindView(R.id.iv_sc_1min)
    lateinit var iv1Min: ImageView

    @BindView(R.id.iv_sc_2min)
    lateinit var iv2Min: ImageView


    @BindView(R.id.iv_sc_5min)
    lateinit var iv5Min: ImageView


    @BindView(R.id.ll_10sec)
    lateinit var ll10Sec: LinearLayout

    @BindView(R.id.ll_sc_30sec)
    lateinit var ll30Sec: LinearLayout

    @BindView(R.id.ll_sc_1min)
    lateinit var ll1Min: LinearLayout

    @BindView(R.id.ll_sc_2min)
    lateinit var ll2Min: LinearLayout

    @BindView(R.id.ll_sc_5min)
    lateinit var ll5Min:  LinearLayout

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView


    override fun setLayoutId(): Int {
        return R.layout.activity_screen_light
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.screen_off_time_set)
        // Restores the last confirmed choice; the stored index 0 to 4 maps to the rows in the same
        // order as the click handlers use.
        setTimeView(Constant.screenOffIndex)
    }

    override fun initPresenter(): ScreenLightPresenter {
        return ScreenLightPresenter()
    }

    @OnClick(R.id.iv_back, R.id.btn_confirm,
        R.id.ll_10sec, R.id.ll_sc_30sec, R.id.ll_sc_1min, R.id.ll_sc_2min,
        R.id.ll_sc_5min
    )
    /**
     * Row taps only change what is selected on screen. Nothing is stored or sent until btn_confirm
     * is pressed, and iv_back leaves without saving.
     */
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.ll_10sec -> setTimeView(0)
            R.id.ll_sc_30sec -> setTimeView(1)
            R.id.ll_sc_1min -> setTimeView(2)
            R.id.ll_sc_2min -> setTimeView(3)
            R.id.ll_sc_5min -> setTimeView(4)
            R.id.btn_confirm -> {
                // Without a BLE connection the screen stays open, and neither the stored index nor
                // the command is changed.
                if (!Constant.bleConnected) {
                    showMsg(getString(R.string.device_not_connected))
                    return
                }
                // The row selection set by setTimeView is the only record of the choice, so this
                // maps it back to its index. When none of the first four rows is selected, the
                // result is 4, the 5 minute row.
                val index = when {
                    ll10Sec.isSelected -> 0
                    ll30Sec.isSelected -> 1
                    ll1Min.isSelected -> 2
                    ll2Min.isSelected -> 3
                    else -> 4
                }
                Constant.screenOffIndex = index
                // Byte 2 of the shared command array is overwritten in place with the index; for
                // example, the 1 minute row sends 2.
                BleCmd.setScreenOffTime[2] = Constant.screenOffIndex.toByte()
                EventBus.getDefault().post(EventMsg(10))
                BleServiceManager.getInstance().sendMsg(BleCmd.setScreenOffTime)
                finish()
            }
        }
    }

    /**
     * Keeps one row selected and only that row's image visible. An index outside 0 to 4 leaves
     * every row unselected, which confirm then reads as 4.
     */
    private fun setTimeView(index: Int) {
        ll10Sec.isSelected = index == 0
        ll30Sec.isSelected = index == 1
        ll1Min.isSelected = index == 2
        ll2Min.isSelected = index == 3
        ll5Min.isSelected = index == 4
        iv10Sec.visibility = if (index == 0) View.VISIBLE else View.GONE
        iv30Sec.visibility = if (index == 1) View.VISIBLE else View.GONE
        iv1Min.visibility = if (index == 2) View.VISIBLE else View.GONE
        iv2Min.visibility = if (index == 3) View.VISIBLE else View.GONE
        iv5Min.visibility = if (index == 4) View.VISIBLE else View.GONE
        // Only these device models offer the longer 2 and 5 minute options
        if (MyApplication.getInstance().isSQ976 || MyApplication.getInstance().isQb806) {
            ll2Min.visibility = View.VISIBLE
            ll5Min.visibility = View.VISIBLE
        } else {
            ll2Min.visibility = View.GONE
            ll5Min.visibility = View.GONE
        }
    }
}
