/*
 * Shows a screen of "zan" record counts for the task picked in a horizontal task list and the date
 * picked in a horizontal date list, drawn as a bar chart by hour of one day or by day of one
 * month. initData styles the views, then asks the presenter for date items and records. The
 * presenter answers through the onGet callbacks, and each one switches to the UI thread before it
 * touches views. The selected state of tvDay is the shared mode flag that the click handlers read,
 * and the isSelected flags on list items mark the current task and date.
 */
package com.zx.xdt_ring.module.zan_record

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.DayRecord
import com.zx.xdt_ring.bean.HourRecord
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter
import com.zx.xdt_ring.util.CtrlUtils
import com.zx.xdt_ring.widget.AvgMarkerView
import com.zx.xdt_ring.widget.RecyclerItemDecoration

/**
 * Relies on the presenter's dateUtil, task list, day list and month length, so the presenter must
 * exist before initData runs.
 */
class ZanRecordActivity : BaseActivity<ZanRecordPresenter, IZanRecordView>(), IZanRecordView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.recycler_date)
    lateinit var recyclerViewDate: RecyclerView

    @BindView(R.id.tv_day)
    lateinit var tvDay: TextView

    @BindView(R.id.tv_month)
    lateinit var tvMonth: TextView

    @BindView(R.id.tv_times)
    lateinit var tvTimes: TextView

    @BindView(R.id.tv_des)
    lateinit var tvDes: TextView

    @BindView(R.id.tv_date_des)
    lateinit var tvDateDes: TextView

    @BindView(R.id.bar_chart)
    lateinit var barChart: BarChart

    override fun setLayoutId(): Int {
        return R.layout.activity_zan_record
    }

    /**
     * Layout managers are set here because the list adapters are only attached later, when the
     * presenter's callbacks arrive. setViewState(true) starts in day mode and already requests the
     * day records.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.zan_record)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewDate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The transparent decoration only adds px_16 of spacing between date items, and only the
        // date list gets it.
        val interval = resources.getDimensionPixelSize(R.dimen.px_16)
        recyclerViewDate.addItemDecoration(RecyclerItemDecoration(interval, resources.getColor(R.color.transparent)))

        setViewState(true)
        initChart()
        // false asks for day-mode date items; onViewClick passes true for month mode.
        presenter?.initDateData(false)
        presenter?.initZanRecordData()
    }

    override fun initPresenter(): ZanRecordPresenter? {
        return ZanRecordPresenter()
    }

    /**
     * Exactly one of the two tabs ends up selected. Later code reads tvDay.isSelected to decide
     * between day and month handling. In day mode the header shows "month / year", and in month
     * mode it shows only the year. The last step asks the presenter for records in the new mode.
     */
    internal fun setViewState(isDay: Boolean) {
        tvDay.isSelected = isDay
        tvMonth.isSelected = !isDay

        // presenter!! requires a presenter here, unlike the null-safe calls used elsewhere in this
        // class.
        val dateUtil = presenter!!.dateUtil
        if (isDay) {
            tvDes.text = getString(R.string.data_today)
            tvDateDes.text = "${dateUtil.month} / ${dateUtil.year}"
        } else {
            tvDes.text = getString(R.string.data_month_avg)
            tvDateDes.text = dateUtil.year.toString()
        }

        presenter?.getRecordByDay(isDay)
    }

    @OnClick(R.id.iv_back, R.id.tv_day, R.id.tv_month)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // The view state switches first, so the record request goes out before the date list
            // is rebuilt for the new mode.
            R.id.tv_day -> {
                setViewState(true)
                presenter?.initDateData(false)
            }
            R.id.tv_month -> {
                setViewState(false)
                presenter?.initDateData(true)
            }
        }
    }

    /**
     * The adapter is built on the first call only, and later calls hand the new list to the
     * existing adapter through setList.
     */
    override fun onGetTaskList(result: List<MyZanTaskBean>) {
        runOnUiThread {
            if (recyclerView.adapter == null) {
                recyclerView.adapter = object : RecyclerBaseAdapter<MyZanTaskBean>(result, R.layout.item_zan_record) {
                    override fun convert(holder: CommonViewHolder, position: Int) {
                        val item = mList[position]
                        val tv_content = holder.getView(R.id.tv_content) as TextView
                        tv_content.text = item.taskName
                        // The selected look is inverted, so the task whose isSelected is true is
                        // drawn in the unselected state.
                        tv_content.isSelected = !item.isSelected
                        tv_content.setOnClickListener {
                            // Tapping the current task does nothing. Otherwise only the tapped
                            // item, matched by equality, becomes selected, the list redraws, and
                            // the presenter is asked for that task's records in the current mode.
                            if (item.isSelected) return@setOnClickListener
                            mList.forEach { it.isSelected = (item == it) }
                            notifyDataSetChanged()
                            presenter?.getRecordCollect(item, tvDay.isSelected)
                        }
                    }
                }
            } else {
                (recyclerView.adapter as RecyclerBaseAdapter<MyZanTaskBean>).setList(result)
            }
        }
    }

    override fun onGetDayList(dateList: List<MenuBean>) {
        runOnUiThread {
            // When no item is selected, firstOrNull gives null and indexOf returns -1, so the list
            // does not scroll.
            val index = dateList.indexOf(dateList.firstOrNull {it.isSelected })
            if (index >= 0) {
                recyclerViewDate.scrollToPosition(index)
            }
            if (recyclerViewDate.adapter == null) {
                recyclerViewDate.adapter = object : RecyclerBaseAdapter<MenuBean>(dateList, R.layout.item_date) {
                    override fun convert(holder: CommonViewHolder, position: Int) {
                        val item = mList[position]
                        val tv_content = holder.getView(R.id.tv_content) as TextView
                        tv_content.text = item.lab
                        tv_content.isSelected = item.isSelected
                        tv_content.setOnClickListener {
                            if (item.isSelected) return@setOnClickListener
                            mList.forEach { it.isSelected = (item == it) }
                            notifyDataSetChanged()
                            // In day mode the label is taken as the day of the month. In month
                            // mode the item's action and label set the year and month, and a sync
                            // is started. setViewState then refreshes the header and requests
                            // records for the new date.
                            if (tvDay.isSelected) {
                                presenter?.setDay(item.lab.toInt())
                            } else {
                                presenter?.setYearMonth(item.action, item.lab.toInt())
                                presenter?.syncData(true)
                            }
                            setViewState(tvDay.isSelected)
                        }
                    }
                }
            } else {
                (recyclerViewDate.adapter as RecyclerBaseAdapter<MenuBean>).setList(dateList)
            }
        }
    }

    /**
     * Bar i shows hour i, taken from list[i + 1], because index 0 of the parsed list holds the
     * yesterday slot.
     */
    override fun onGetRecordByDay(result: MutableList<HourRecord>) {
        runOnUiThread {
            val list = parseDayDate(result)
            barChart.clear()
            barChart.xAxis.valueFormatter = object :IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return value.toInt().toString()
                }
            }
            // Fixing the maximum at 23 keeps all 24 hourly bars in view even when the late hours
            // are zero.
            barChart.xAxis.mAxisMaximum = 23.0f
            barChart.axisRight.isEnabled = false

            val yVals1 = ArrayList<BarEntry>()
            // maxValue starts at 5, so it ends as the larger of 5 and the tallest bar. A peak of
            // 10 sets the axis to 13, while any peak up to 5 leaves a fixed maximum of 8.
            var maxValue = 5
            var dataCount = 0
            for (i in 0 until 24) {
                var value =  list[i + 1].tempNum
                yVals1.add(BarEntry(i.toFloat(), value.toFloat()))

                // Only positive counts are added, and the total for the day goes to tvTimes.
                dataCount += if (value > 0) value else 0

                maxValue = if (value < maxValue) maxValue else value
            }

            if (maxValue >= 6) {
                barChart.axisLeft.axisMaximum = (maxValue * 1.3).toFloat()
            } else {
                barChart.axisLeft.axisMaximum = 8.0f
            }

            tvTimes.text = dataCount.toString()

            // If the chart still holds a data set, its first set is emptied and refilled.
            // Otherwise a new unlabeled set is built; the label never shows because initChart
            // turns the legend off.
            val set1: IBarDataSet?
            if (barChart.barData?.dataSets != null && (barChart.barData?.dataSets?.size ?: 0) > 0) {
                val dataSetList = barChart.barData?.dataSets
                dataSetList?.get(0)?.clear()
                for (barEntry in yVals1) {
                    dataSetList?.get(0)?.addEntry(barEntry)
                }
                set1 = dataSetList?.get(0)
            } else {
                set1 = BarDataSet(yVals1, "")
            }

            (set1 as BarDataSet).color = resources.getColor(R.color.c_0c8369)
            set1.highLightColor =  resources.getColor(R.color.c_0c8369)
            set1.setDrawIcons(false)
            set1.setDrawValues(false)
            // This per-set setting is overridden below, because enabling highlight on the BarData
            // applies it to every set it holds.
            set1.isHighlightEnabled = false

            val data = BarData(set1)
            data.setBarWidth(0.9f)

            data.isHighlightEnabled = true

            barChart.setFitBars(true)
            barChart.data = data
            barChart.invalidate()

            // A new marker and listener are attached on every refresh. When a bar is tapped, the
            // marker shows the selected task's name and the bar's whole count on the next line,
            // for example the name and then 3 for a bar of 3.0. A zero or negative bar clears the
            // marker text.
            val mv = AvgMarkerView(barChart.context, R.layout.custom_avg_view)
            mv.setChartView(barChart)
            barChart.setMarker(mv)

            barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    var time: Float = 0f
                    if (e != null) {
                        time = e.y
                    }
                    val mItem = presenter!!.getTaskList().firstOrNull { it.isSelected }
                    val content = if (CtrlUtils.isZero(time.toString()) || time < 0) "" else "${mItem?.taskName}\n${time.toInt()}"
                    mv.setContent(content)

                }
                override fun onNothingSelected() {
                }
            })
            barChart.invalidate()
        }
    }

    // 按时间解析
    private fun parseDayDate(result: MutableList<HourRecord>): MutableList<HourRecord> {
        // Always returns 25 entries: the yesterday slot at index 0, then hours 0 to 23 at indexes
        // 1 to 24. Empty input instead yields 25 zero records numbered 0 to 24. Either way, the
        // caller's reads of list[i + 1] for i up to 23 stay in range.
        val timeList = mutableListOf<HourRecord>()

        if (result.isEmpty()) {
            for (i in 0 until 25) {
                val item = HourRecord()
                item.hours = i.toString()
                item.tempNum = 0
                timeList.add(item)
            }
            return timeList
        }

        // The record flagged isYesterday == 1 has its num copied into tempNum and is placed at
        // index 0. If there is no such record, a blank HourRecord takes its place.
        var yesterdayData = result.firstOrNull { it.isYesterday == 1 }
        if (yesterdayData != null) {
            yesterdayData.tempNum = yesterdayData.num
        }
        for (i in 0 until 24) {
            val item = HourRecord()
            item.hours = i.toString()

            // Only the first matching record for each hour counts, so duplicates are ignored, and
            // hours with no record count as 0.
            val data = result.firstOrNull { it.hours.toInt() == i && it.isYesterday != 1  }
            item.tempNum = data?.num ?: 0

            timeList.add(item)
        }

        timeList.add(0, yesterdayData ?: HourRecord())
        return timeList
    }

    // 按天解析
    private fun parseMonthData(result: List<DayRecord>): MutableList<DayRecord> {
        // The day count comes from the presenter's day list. For n days the result always holds n
        // + 1 entries: the last-month record, or a blank one, at index 0, then days 1 to n. Empty
        // input gives n + 1 zero records numbered 0 to n.
        val dayList = presenter!!.getDayList()
        val itemList = mutableListOf<DayRecord>()

        if (result.isEmpty()) {
            for (i in 0..dayList.size) {
                val item = DayRecord()
                item.days = i.toString()
                item.tempNum = 0
                itemList.add(item)
            }
            return itemList
        }

        if (result.isEmpty()) return arrayListOf()
        var lastMonthData = result.firstOrNull { it.islastMonth == 1 }
        if (lastMonthData != null) {
            lastMonthData.tempNum = lastMonthData.num
        }
        for (i in 1..dayList.size) {
            val dayRecord = DayRecord()
            dayRecord.days = i.toString()
            // Only the first record for each day that is not flagged as last month is used, and
            // missing days count as 0.
            val item = result.firstOrNull { it.days.toInt() == i && it.islastMonth != 1 }
            dayRecord.tempNum = item?.num ?: 0
            itemList.add(dayRecord)
        }

        itemList.add(0, lastMonthData ?: DayRecord())
        return itemList
    }

    override fun onGetRecordByMonth(daysinfo: MutableList<DayRecord>) {
        runOnUiThread {
            val list = parseMonthData(daysinfo)
            barChart.clear()
            // With a 30-day month, the list holds 31 entries and the bars sit at x 0 to 29. The
            // axis maximum is 30, and labels add 1, so bar 0 reads as day 1.
            barChart.xAxis.mAxisMaximum = (list.size - 1).toFloat()
            barChart.xAxis.valueFormatter = object :IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return (value.toInt() + 1).toString()
                }
            }
            barChart.axisRight.isEnabled = false

            val yVals1 = ArrayList<BarEntry>()
            var maxValue = 5
            var dataCount = 0
            for (i in 0 until list.size - 1) {
                var value =  list[i + 1].tempNum
                yVals1.add(BarEntry(i.toFloat(), value.toFloat()))

                dataCount += if (value > 0) value else 0

                maxValue = if (value < maxValue) maxValue else value
            }

            // The same 1.3 headroom applies as in day view, but peaks up to 5 use a fixed maximum
            // of 6.
            if (maxValue >= 6) {
                barChart.axisLeft.axisMaximum = (maxValue * 1.3).toFloat()
            } else {
                barChart.axisLeft.setAxisMaxValue(6.0f)
            }
            // The shown figure is an integer average over the month's length. For example, 95
            // counts over 31 days shows 3. If the presenter is missing, the divisor falls back to
            // 1.
            val monthDayCount = presenter?.getYearMonthMaxDays() ?: 1
            tvTimes.text = (dataCount / monthDayCount).toString()

            val set1: IBarDataSet?
            if (barChart.barData?.dataSets != null &&
                (barChart.barData?.dataSets?.size ?: 0) > 0) {
                val dataSetList = barChart.barData?.dataSets
                dataSetList?.get(0)?.clear()
                for (barEntry in yVals1) {
                    dataSetList?.get(0)?.addEntry(barEntry)
                }
                set1 = dataSetList?.get(0)
            } else {
                set1 = BarDataSet(yVals1, "")
            }

            set1?.valueFormatter = object : IValueFormatter{
                override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                    return  if (value.toInt() > 0) value.toInt().toString() else ""
                } }

            (set1 as BarDataSet).color = resources.getColor(R.color.c_0c8369)
            set1.highLightColor =  resources.getColor(R.color.c_0c8369)

            set1.setDrawIcons(false)
            set1.setDrawValues(false)

            val data = BarData(set1)
            data.setBarWidth(0.9f)

            barChart.data = data
            barChart.setFitBars(true)
            barChart.invalidate()

            val mv = AvgMarkerView(barChart.context, R.layout.custom_avg_view)
            mv.setChartView(barChart)
            barChart.setMarker(mv)

            // The highlight setting is not changed in month view, so tapping a bar drives the
            // marker the same way as in day view.
            barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    var time: Float = 0f
                    if (e != null) {
                        time = e.y
                    }
                    val mItem = presenter!!.getTaskList().firstOrNull { it.isSelected }
                    val content = if (CtrlUtils.isZero(time.toString()) || time < 0) "" else "${mItem?.taskName}\n${time.toInt()}"
                    mv.setContent(content)
                }
                override fun onNothingSelected() {
                }
            })
            barChart.invalidate()
        }
    }

    /**
     * Holds one-time styling only; the callbacks set each view's axis maxima and data.
     */
    private fun initChart() {

        barChart.legend.isEnabled = false
        barChart.setScaleEnabled(false)

        barChart.description.isEnabled = false

        val xAxis = barChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The minimum of -0.8 set further down replaces this 0.0. That leaves room to the left of
        // the first bar, which is centred on 0 and spans 0.45 on each side at width 0.9.
        xAxis.axisMinimum = 0.0f

        barChart.axisRight.isEnabled = false
        // Bars start from a zero baseline, and with scaling disabled the fixed axis range set in
        // each callback stays in view.
        barChart.axisLeft.axisMinimum = 0.0f
        barChart.setDrawGridBackground(false)
        barChart.axisLeft.setDrawZeroLine(false)
        barChart.axisLeft.setDrawAxisLine(false)
        // The offset moves the left axis labels away from the bars.
        barChart.axisLeft.setXOffset(20.0f)
        barChart.xAxis.setAxisMinimum(-0.8f)
        barChart.axisLeft.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return value.toInt().toString() // x以外的Y轴
            }
        }
    }
}
