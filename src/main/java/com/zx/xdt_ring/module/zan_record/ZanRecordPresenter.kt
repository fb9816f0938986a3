/*
 * Loads the user's tasks and the per-day or per-month record of the selected task, and builds the
 * day and month pick lists for the record screen. initZanRecordData fetches the tasks, moves the
 * selected one to the front, then requests its day records; getRecordCollect picks the day or
 * month endpoint and reports through IZanRecordView. The shared dateUtil holds the chosen year,
 * month and day: setDay, setYearMonth and syncData change it, and later requests and lists read
 * it. Both pick lists are built on first access and kept until rebuilt.
 */
package com.zx.xdt_ring.module.zan_record

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.bean.TaskDalyRecord
import com.zx.xdt_ring.bean.TaskMonthRecord
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.CustomDateUtil
import com.zx.xdt_ring.util.ObjectIO

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ZanRecordPresenter : BasePresenter<IZanRecordView>() {
    private val TAG = this.javaClass.simpleName

    var dateUtil: CustomDateUtil = CustomDateUtil()

    /**
     * Taken from dateUtil once, at construction, so later changes to dateUtil do not move it.
     */
    private var currentMonth: Int = dateUtil.month

    private var currentDay: Int = dateUtil.day
    private val dayList: MutableList<MenuBean> = ArrayList()
    private val monthList: MutableList<MenuBean> = ArrayList()
    private val taskList: MutableList<MyZanTaskBean> = ArrayList()

    fun getTaskList(): MutableList<MyZanTaskBean> {
        return taskList
    }

    fun initZanRecordData() {
        getView()?.showLoading(R.string.loading)
        // Shows the error message on failure and leaves taskList and the stored list unchanged.
        UserAPIServiceManager.getZanTaskList(object : NetObserver<List<MyZanTaskBean>>(TAG + " getZanTask") {
            override fun onSystemError(code: Int, msg: String?) {
                getView()?.dismissLoading()
                getView()?.showMsg(msg)
            }

            override fun onSuccess(result: List<MyZanTaskBean>) {
                getView()?.dismissLoading()
                taskList.clear()
                if (result.isNotEmpty()) {
                    // the checked task goes first, falling back to the first task
                    var zanTaskBean = result.firstOrNull { it.ck_status == 1 }
                    zanTaskBean = if (zanTaskBean != null) {
                        zanTaskBean
                    } else {
                        result[0]
                    }
                    zanTaskBean.isSelected = true
                    // Example: tasks [A, B, C] with B checked become [B, A, C], with B marked
                    // selected; when none is checked, A stays first and is selected.
                    val copy: MutableList<MyZanTaskBean> = ArrayList(result)
                    taskList.add(zanTaskBean)
                    copy.remove(zanTaskBean)
                    taskList.addAll(copy)
                }
                // Records are requested before the view receives the list, always in day mode.
                getRecordByDay(true)
                getView()?.onGetTaskList(taskList)
                // The stored copy keeps the server's order, not the reordered taskList.
                Constant.taskList = result
                ObjectIO.writeObject("task_list", Constant.taskList)
            }
        })
    }

    fun getRecordByDay(showDay: Boolean) {
        // Does nothing when no task is loaded or none is selected.
        val zanTaskBean = taskList.firstOrNull { it.isSelected }
        if (zanTaskBean != null) {
            getRecordCollect(zanTaskBean, showDay)
        }
    }

    /**
     * activeDay is a zero-based index, while each entry's lab and action hold the one-based day
     * number.
     */
    private fun initDayList(activeDay: Int) {
        dayList.clear()
        val maxDayOfMonth: Int = dateUtil.maxDayOfMonth
        var i: Int = 1
        while (i <= maxDayOfMonth) {
            val bean = MenuBean()
            bean.lab = i.toString()
            bean.action = i
            dayList.add(bean)
            ++i
        }
        // Indexes at or past the end select the last day; with 30 days, both 29 and 30 select
        // index 29, day 30.
        val day = if (activeDay >= maxDayOfMonth) maxDayOfMonth - 1 else activeDay
        dayList[day].isSelected = true
    }

    private fun initMonthList() {
        monthList.clear()
        // one entry per month from January 2020 up to the current month; action holds the year
        var start = 2020
        // Example: year 2021 and month 3 give 3 + 12 = 15 entries, the last with lab "3" and
        // action 2021.
        val month = dateUtil.month + (dateUtil.year - start) * 12
        var i = 0
        while (i < month) {
            val bean = MenuBean()
            bean.lab = (i % 12 + 1).toString()
            bean.action = i / 12 + start
            monthList.add(bean)
            ++i
        }
        val currentMonthItem = monthList.firstOrNull { it.isSelected }
        if (currentMonthItem == null) {
            start = (dateUtil.year - start) * 12
            // The index combines the month captured at construction with dateUtil's current year.
            monthList[currentMonth + start - 1].isSelected = true
        }
    }

    /**
     * Builds the list on first use, selecting today's day of month.
     */
    fun getDayList(): List<MenuBean> {
        if (dayList.size == 0) {
            initDayList(currentDay - 1)
        }
        return dayList
    }

    fun getMonthList(): List<MenuBean> {
        if (monthList.size == 0) {
            initMonthList()
        }
        return monthList
    }

    /**
     * Shows loading; both branches dismiss it and then report either the first record's details or
     * an empty list.
     */
    fun getRecordCollect(zanTaskBean: MyZanTaskBean, showDayView: Boolean) {
        getView()?.showLoading(R.string.loading)
        if (showDayView) {
            AZanAPIServiceManager.getTaskInfoByDay(
                zanTaskBean.taskId,
                dateUtil.todateString(),
                object : NetObserver<List<TaskDalyRecord>>(TAG + " getRecordByDay") {
                    override fun onSystemError(code: Int, msg: String?) {
                        getView()?.dismissLoading()
                        // An error code of 2 is treated as no data and shown as an empty record
                        // rather than as an error.
                        if (code == 2) {
                            getView()?.onGetRecordByDay(ArrayList())
                        } else {
                            getView()?.showMsg(msg)
                        }
                    }

                    override fun onSuccess(result: List<TaskDalyRecord>) {
                        getView()?.dismissLoading()
                        if (result.isNotEmpty()) getView()?.onGetRecordByDay(result[0].hoursinfo)
                        else {
                            getView()?.onGetRecordByDay(ArrayList())
                        }
                    }
                })
        } else
            AZanAPIServiceManager.getTaskInfoByMonth(
                zanTaskBean.taskId,
                dateUtil.year.toString() + "-" + if (dateUtil.month < 10) "0" + dateUtil.month else dateUtil.month.toString(),
                object : NetObserver<List<TaskMonthRecord>>(TAG + " getTaskInfoByMonth") {
                    override fun onSystemError(code: Int, msg: String?) {
                        getView()?.dismissLoading()
                        if (code == 2) {
                            getView()?.onGetRecordByMonth(ArrayList())
                        } else {
                            getView()?.showMsg(msg)
                        }
                    }

                    override fun onSuccess(result: List<TaskMonthRecord>) {
                        getView()?.dismissLoading()
                        if (result.isNotEmpty()) getView()?.onGetRecordByMonth(result[0].daysinfo)
                        else {
                            getView()?.onGetRecordByMonth(ArrayList())
                        }
                    }
                })
    }

    /**
     * Both modes report through onGetDayList; in month mode the month list goes through the same
     * callback.
     */
    fun initDateData(showWithMonth: Boolean) {
        val dayList = getDayList()
        if (!showWithMonth) {
            var dayMenuBean = dayList.firstOrNull { it.isSelected }
            if (dayMenuBean == null) {
                // Makes sure one day is marked, falling back to the first day.
                dayList[0].isSelected = true
            }
            getView()?.onGetDayList(dayList)
        } else {
            val monthList = getMonthList()
            getView()?.onGetDayList(monthList)
        }
    }

    /**
     * Only month mode changes state: the selected month's lab and action become dateUtil's month
     * and year, and then the day list is rebuilt with day 1 selected.
     */
    fun syncData(showWithMonth: Boolean) {
        if (showWithMonth) {
            var monthMenuBean = monthList.firstOrNull { it.isSelected }
            if (monthMenuBean != null) {
                dateUtil.month = Integer.parseInt(monthMenuBean.lab)
                dateUtil.year = monthMenuBean.action
            }
            initDayList(0)
        }
    }

    fun setDay(day: Int) {
        dateUtil.day = day
    }
    fun setYearMonth(year:Int,month:Int) {
        dateUtil.year = year
        dateUtil.month = month
    }

    /**
     * For the month that contains today, returns today's day of month, so the 17th gives 17; any
     * other month returns dateUtil.maxDayOfMonth.
     */
    fun getYearMonthMaxDays(): Int {
        // Locale.ENGLISH keeps the digits in a form that parseInt can read.
        var createTime = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        var split = createTime.split("-")
        return if (Integer.parseInt(split[0]) == dateUtil.year && Integer.parseInt(split[1]) == dateUtil.month)
            Integer.parseInt(split[2])
        else dateUtil.maxDayOfMonth
    }
}
