/*
 * Lets the user pick a start and end time on four hour and minute wheels, seeded from two "HH:mm"
 * strings, and returns the four numbers through OnTimeSelectListener when confirm is tapped.
 * Parsing happens at construction, while the wheels are built, positioned and given change
 * listeners in show(). The listeners copy each new position back into the hour and minute fields,
 * which onViewClick reads.
 */
package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.widget.wheel.ListAdapter
import com.zx.xdt_ring.widget.wheel.WheelView

class TimePeriodSelectDialog(
    context: Context,
    start: String,
    end: String, l: TimePeriodSelectDialog.OnTimeSelectListener
) : Dialog(context, R.style.CustomDialogStyle) {

    @BindView(R.id.wheel_start_hour)
    lateinit var wheelStartHour: WheelView

    @BindView(R.id.wheel_start_min)
    lateinit var wheelStartMin: WheelView

    @BindView(R.id.wheel_end_hour)
    lateinit var wheelEndHour: WheelView

    @BindView(R.id.wheel_end_min)
    lateinit var wheelEndMin: WheelView

    /**
     * A string with no colon yields one part, so the checks below fall back to 0. "9:5" gives 9
     * and 5, and "12:30:00" still uses its first two parts. A non-numeric part such as "ab" makes
     * toInt throw during construction.
     */
    private val startArr = start.split(":")
    private val endArr = end.split(":")
    private var startHour = if (startArr.size > 1) startArr[0].toInt() else 0
    private var startMin = if (startArr.size > 1) startArr[1].toInt() else 0
    private var endHour = if (endArr.size > 1) endArr[0].toInt() else 0
    private var endMin = if (endArr.size > 1) endArr[1].toInt() else 0
    private val listener = l

    override fun show() {
        super.show()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_select_time_period, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val dw = window
        val width = context.resources.getDimensionPixelSize(R.dimen.px_298)
        dw?.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
        initViews()
    }

    private fun initViews() {
        val hourList = getHourList()
        val minList = getMinList()
        initData(wheelStartHour, hourList)
        initData(wheelEndHour, hourList)
        initData(wheelStartMin, minList)
        initData(wheelEndMin, minList)
        // A wheel position is used as the value itself because list index i holds the label for i,
        // so the parsed numbers should lie in 0..23 for hours and 0..59 for minutes. These
        // positions are set before the listeners are added, and the fields already hold the same
        // values.
        wheelStartMin.currentItem = startMin
        wheelStartHour.currentItem = startHour
        wheelEndMin.currentItem = endMin
        wheelEndHour.currentItem = endHour
        wheelStartMin.addChangingListener { wheel, oldValue, newValue ->
            startMin = newValue
        }

        wheelStartHour.addChangingListener { wheel, oldValue, newValue ->
            startHour = newValue
        }

        wheelEndMin.addChangingListener { wheel, oldValue, newValue ->
            endMin = newValue
        }

        wheelEndHour.addChangingListener { wheel, oldValue, newValue ->
            endHour = newValue
        }
    }

    private fun initData(wheelView: WheelView, list: List<String>) {
        wheelView.viewAdapter = ListAdapter(context, list)
        wheelView.setWheelBackground(R.color.white)
        wheelView.setWheelForeground(R.color.transparent)
        wheelView.setDrawShadows(false)
    }

    private fun getHourList(): List<String> {
        val list = ArrayList<String>()
        for (index in 0..23) {
            // Pads single digits, so index 7 gives "07" while 15 stays "15".
            list.add(if (index < 10) "0$index" else "$index")
        }
        return list
    }

    private fun getMinList(): List<String> {
        val list = ArrayList<String>()
        for (index in 0..59) {
            list.add(if (index < 10) "0$index" else "$index")
        }
        return list
    }

    @OnClick(
        R.id.btn_confirm
    )
    /**
     * Only confirm reports a result; closing the dialog any other way returns nothing to the
     * listener.
     */
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                listener.onSelectTime(startHour, startMin, endHour, endMin)
                this.dismiss()
            }
        }
    }


    interface OnTimeSelectListener {
        fun onSelectTime(hStart: Int, mStart: Int, hEnd: Int, mEnd: Int)
    }
}
