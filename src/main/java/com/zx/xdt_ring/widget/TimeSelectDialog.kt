package com.zx.xdt_ring.widget

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.util.CtrlUtils
import com.zx.xdt_ring.widget.wheel.ListAdapter
import com.zx.xdt_ring.widget.wheel.OnWheelChangedListener
import com.zx.xdt_ring.widget.wheel.WheelView

/**
 * Picker limited to the five hours from two before to two after the hour in baseTime. On the edge
 * hours, minutes are cut at baseTime's minute; at minute 00 the last hour has none and is left out.
 */
class TimeSelectDialog(
    context: Context,
    hour: Int,
    min: Int,
    private val baseTime: String,
    private val listener: OnTimeSelectListener
) : Dialog(context, R.style.CustomDialogStyle) {
    @BindView(R.id.wheel_hour)
    lateinit var wheelHour: WheelView

    @BindView(R.id.wheel_min)
    lateinit var wheelMin: WheelView

    private var currentHour: Int = hour
    private var currentMin: Int = min

    /**
     * The layout is inflated and bound again on every show, so the bound views are replaced each
     * time the dialog opens.
     */
    override fun show() {
        super.show()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null, false)
        setContentView(view)
        ButterKnife.bind(this, view)
        val width = context.resources.getDimensionPixelSize(R.dimen.px_298)
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        initViews()
    }

    private fun initViews() {
        val hourList = getHourList()
        // An hour outside the window is taken as the edge hour that the wheel is clamped to below,
        // so the minutes are built for it and confirming reports it.
        if (hourList.none { it.toInt() == currentHour }) {
            currentHour = if (currentHour > hourList.last().toInt()) hourList.last().toInt() else hourList.first().toInt()
        }
        val hourAdapter = ListAdapter(context, hourList)
        wheelHour.viewAdapter = hourAdapter
        // A var because the hour listener swaps in a new list, and the minute listener reads this
        // same variable.
        var minList: List<String> = getMinList()
        val minAdapter = ListAdapter(context, minList)
        wheelMin.viewAdapter = minAdapter

        // indexOfFirst returns -1 when the given time is not in the list.
        val findMinIndex = minList.indexOfFirst { it.toInt() == currentMin }
        val findHourIndex = hourList.indexOfFirst { it.toInt() == currentHour }
        wheelMin.currentItem = if (findMinIndex != -1) {
            findMinIndex
        } else {
            if (currentMin > minList.last().toInt()) {
                minList.last().toInt()
            } else {
                0
            }
        }
        // A minute outside the list is reported as the one the wheel is clamped to.
        currentMin = minList[wheelMin.currentItem].toInt()
        wheelHour.currentItem = if (findHourIndex != -1) {
            findHourIndex
        } else {
            if (currentHour > hourList.last().toInt()) {
                // Clamps to the last hour in the window.
                hourList.size - 1
            } else {
                0
            }
        }
        wheelMin.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                Log.e("info","min new -> $newValue")
                // Stores the minute value rather than the index, because a trimmed list may start
                // above 00.
                currentMin = minList[newValue].toInt()
            }
        })
        wheelMin.setWheelBackground(R.color.white)
        wheelMin.setWheelForeground(R.color.transparent)
        wheelMin.setDrawShadows(false)
        wheelHour.setWheelBackground(R.color.white)
        wheelHour.setWheelForeground(R.color.transparent)
        wheelHour.setDrawShadows(false)
        wheelHour.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                currentHour = hourList[newValue].toInt()
                // Rebuilt because the allowed minutes depend on the hour just chosen.
                minList = getMinList()
                val baseHour = baseTime.split(":")[0].toInt()
                // leaving one of the edge hours (base hour -2 or +2)
                val current: Int = if (hourList[oldValue].toInt() == (baseHour + 22) % 24) {
                    minList[currentMin].toInt()
                } else if (hourList[oldValue].toInt() == (baseHour + 2) % 24) {
                    minList[currentMin].toInt()
                } else {
                    // Between edge hours, the wheel keeps its position.
                    wheelMin.currentItem
                }
                val minAdapter1 = ListAdapter(context, minList)
                wheelMin.viewAdapter = minAdapter1
                // The new list may be shorter. With base "10:30", hour 12 offers only 00..29, so
                // the index is clamped to 29.
                if (current >= minList.size) {
                    wheelMin.currentItem = minList.size - 1
                } else {
                    wheelMin.currentItem = current
                }
                // Setting the same position fires no change, yet the list may have shifted under it.
                currentMin = minList[wheelMin.currentItem].toInt()
            }
        })
    }

    @OnClick(R.id.btn_confirm)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                Log.e("info", "currentMin -> $currentMin")
                // Reports the last values seen by the listeners before closing.
                listener.onSelectTime(currentHour, currentMin)
                dismiss()
            }
        }
    }

    private fun getHourList(): List<String> {
        val list: MutableList<String> = ArrayList()
        val sHour = baseTime.split(":")[0].toInt()
        // The +24 keeps the value non-negative before the modulo. With base hour 1, start is 23
        // and the list is 23, 00, 01, 02, 03.
        val start = (sHour- 2) +24
        for (index in 0 until if (CtrlUtils.strToInt(baseTime.split(":")[1]) == 0) 4 else 5) {
            val time = (start +index) % 24
            list.add(if (time < 10) "0$time" else time.toString())
        }
        return list
    }

    private fun getMinList(): List<String> {
        val list: MutableList<String> = ArrayList()
        val timeArr = baseTime.split(":")
        // Compared with wrapping past midnight. With base "10:30", hour 8 gives minutes 30..59
        // and hour 12 gives 00..29; with base "23:30", hour 1 gives 00..29.
        val smallHour = currentHour == (timeArr[0].toInt() + 22) % 24
        val bigHour = currentHour == (timeArr[0].toInt() + 2) % 24
        for (index in 0 until 60) {
            if (smallHour) {
                if (index >= CtrlUtils.strToInt(timeArr[1])) {
                    list.add(if (index < 10) "0$index" else index.toString())
                }
            } else {
                if (bigHour) {
                    if (index < CtrlUtils.strToInt(timeArr[1])) {
                        list.add(if (index < 10) "0$index" else index.toString())
                    }
                } else {
                    list.add(if (index < 10) "0$index" else index.toString())
                }
            }
        }
        return list
    }

    interface OnTimeSelectListener {
        fun onSelectTime(h: Int, m: Int)
    }
}
