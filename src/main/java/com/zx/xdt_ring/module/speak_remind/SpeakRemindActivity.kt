/*
 * Lets the user pick one of three interval options and a start–end time window, then saves them
 * through SpeakRemindPresenter. initData fills the views from the cached Constant.speakTime and
 * asks the presenter to refetch it. Clicks change only the on-screen state. Confirm reads the
 * selected flags and the two time labels back as the values to save.
 */
package com.zx.xdt_ring.module.speak_remind

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.widget.TimePeriodSelectDialog

/**
 * 自动语言播报
 */
class SpeakRemindActivity : BaseActivity<SpeakRemindPresenter, ISpeakRemindView>(), ISpeakRemindView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    /**
     * The three interval views act as a radio group through isSelected, and views 1–3 stand for
     * interval values 1–3.
     */
    @BindView(R.id.tv_delay1)
    lateinit var tvDelay1: TextView

    @BindView(R.id.tv_delay2)
    lateinit var tvDelay2: TextView

    @BindView(R.id.tv_delay3)
    lateinit var tvDelay3: TextView

    @BindView(R.id.tv_time_start)
    lateinit var tvStartTime: TextView

    @BindView(R.id.tv_time_end)
    lateinit var tvEndTime: TextView
    override fun setLayoutId(): Int {
        return R.layout.activity_speak_remind
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.read_remind_set)

        // A stored "--" is shown as "00:00", so the label that later seeds TimePeriodSelectDialog
        // always holds an hour:minute text.
        tvStartTime.text = if (Constant.speakTime?.startHourMin == "--") "00:00" else Constant.speakTime?.startHourMin
        tvEndTime.text = if (Constant.speakTime?.endHourMin == "--") "00:00" else Constant.speakTime?.endHourMin

        // One flag is set when intervals is 1, 2 or 3; any other value leaves all three clear, and
        // confirm then sends 1.
        tvDelay1.isSelected = Constant.speakTime.intervals == 1
        tvDelay2.isSelected = Constant.speakTime.intervals == 2
        tvDelay3.isSelected = Constant.speakTime.intervals == 3

        // The fetch replaces only Constant.speakTime, so the labels set above keep the cached
        // values while this screen stays open.
        presenter?.getSpeakTime()
    }

    override fun initPresenter(): SpeakRemindPresenter {
        return SpeakRemindPresenter()
    }

    @OnClick(R.id.iv_back,
            R.id.tv_delay1,
            R.id.tv_delay2,
            R.id.tv_delay3,
            R.id.tv_time_start,
            R.id.tv_time_end,
            R.id.btn_confirm)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // Setting each flag by identity keeps at most one interval selected.
            R.id.tv_delay1, R.id.tv_delay2, R.id.tv_delay3 -> {
                tvDelay1.isSelected = v == tvDelay1
                tvDelay2.isSelected = v == tvDelay2
                tvDelay3.isSelected = v == tvDelay3
            }
            R.id.tv_time_start, R.id.tv_time_end -> {
                val dialog = TimePeriodSelectDialog(
                        this,
                        tvStartTime.text.toString(),
                        tvEndTime.text.toString(),
                        object : TimePeriodSelectDialog.OnTimeSelectListener {
                            override fun onSelectTime(hStart: Int, mStart: Int, hEnd: Int, mEnd: Int) {
                                // Single-digit parts get a leading zero: hStart 7 with mStart 5
                                // gives "07:05", while 14 with 30 gives "14:30".
                                val start = (if (hStart < 10) "0$hStart" else hStart).toString() + ":" + if (mStart < 10) "0$mStart" else mStart
                                val end = (if (hEnd < 10) "0$hEnd" else hEnd).toString() + ":" + if (mEnd < 10) "0$mEnd" else mEnd
                                tvStartTime.text = start
                                tvEndTime.text = end
                            }
                        })
                dialog.show()
            }
            R.id.btn_confirm -> {
                // tvDelay3 is checked first and 1 is the fallback, so a screen with no selection
                // still sends 1.
                var delay = 1
                if (tvDelay3.isSelected) {
                    delay = 3
                } else if (tvDelay2.isSelected) {
                    delay = 2
                }
                presenter?.setSpeakTime(delay, tvStartTime.text.toString(), tvEndTime.text.toString())
            }
        }
    }
}
