/*
 * Builds the day's prayer periods and feeds them to the view, then works out which prayer comes
 * next and how far along the day is. tryGetData chooses a source: without a user it fetches times
 * by the stored coordinates, and with a user it fetches adjusted times and caches the first
 * record. Both paths rebuild the shared list in place and push it to the view. checkData reads
 * that same list, so it has an effect only after one of those paths has filled it. It expects
 * start minutes in ascending order within one day.
 */
package com.zx.xdt_ring.module.main.home.pray

import android.content.Context
import android.text.format.DateFormat
import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.bean.CommonPrayTimeBean
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.PrayPeriodBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.util.RxJob
import com.zx.xdt_ring.util.StringUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class PrayPresenter : BasePresenter<IPrayView>() {
    private val TAG = javaClass.simpleName

    /**
     * Shared, mutable period list. It is cleared and refilled by both loaders, and the same
     * instance is handed to the view.
     */
    val list = mutableListOf<PrayPeriodBean>()

    fun getPrayList(): List<PrayPeriodBean> {
        return list
    }

    fun tryGetData(context: Context) {
        if (Constant.user == null) {
            // The stored value is read as "lon#lat": index 0 is longitude and index 1 is latitude.
            // With fewer than two parts, no request is made.
            val lonLat = KVUtil.getInstance().lonLatData.split("#")
            if (lonLat.size > 1) {
                val lat = lonLat[1].toDouble()
                val lon = lonLat[0].toDouble()
                AZanAPIServiceManager.getCommonAzanPrayTime(
                    lat,
                    lon,
                    object : NetObserver<List<CommonPrayTimeBean>>(TAG + " getCommonAzanPrayTime") {
                        override fun onSuccess(result: List<CommonPrayTimeBean>) {
                            // If a user became set while this request was running, the result is
                            // dropped so it cannot overwrite the user-specific list.
                            if (Constant.user == null) {
                                list.clear()
                                val ls = context.resources.getStringArray(R.array.pray)
                                ls.forEachIndexed { index, s ->
                                    val bean = PrayPeriodBean()
                                    // Reads one result per label from R.array.pray, so the result
                                    // needs at least as many entries as there are labels.
                                    val t = result[index].minutes
                                    val h = abs(t.div(60))
                                    val m = abs(t.rem(60))
                                    bean.lab = s
                                    bean.startMin = t
                                    // Zero-pads both parts. For example, t = 305 gives h = 5 and m
                                    // = 5, which becomes "05:05".
                                    bean.time = "${if (h < 10) "0$h" else h}:${
                                        if (m < 10) "0$m" else m
                                    }"
                                    list.add(bean)
                                }
                                view?.onGetPrayTime(list)
                                view?.updateTimeClock(list)
                            }
                        }

                        override fun onSystemError(code: Int, msg: String) {

                        }

                    })
            }
        } else {
            AZanAPIServiceManager.getAZanTimeData(object :
                NetObserver<List<AZanTimeBean>>(TAG + "getAZanData") {
                override fun onSuccess(result: List<AZanTimeBean>) {
                    if (result.isNotEmpty()) {
                        // Only the first record is used. It becomes global state read by
                        // updateZanTimeData and is saved to storage under "zan_bean" off the main
                        // thread.
                        Constant.zanBean = result[0]
                        updateZanTimeData(context)
                        RxJob().runOnWorkThread {
                            ObjectIO.writeObject("zan_bean", result[0])
                        }
                    }
                }

                override fun onSystemError(code: Int, msg: String) {

                }
            })
        }
    }

    fun updateZanTimeData(context: Context) {
        list.clear()
        val ls = context.resources.getStringArray(R.array.pray)
        getAmPmArr(context)
        ls.forEachIndexed { index, s ->
            val bean = PrayPeriodBean()
            // Uses total_time as the start minute and keeps adjust_time as the period's offset.
            // Entries are matched to labels by index.
            val t = Constant.zanBean.azanDetail[index].total_time
            val h = abs(t.div(60))
            val m = abs(t.rem(60))
            bean.lab = s
            bean.offset = Constant.zanBean.azanDetail[index].adjust_time
            bean.startMin = t
            bean.time = "${if (h < 10) "0$h" else h}:${
                if (m < 10) "0$m" else m
            }"
            list.add(bean)
        }
        view?.onGetPrayTime(list)
        view?.updateTimeClock(list)
    }

    fun getAmPmArr(context: Context): Array<String> {
        return arrayOf(context.getString(R.string.am), context.getString(R.string.pm))
    }

    fun is24Mode(): Boolean {
        return DateFormat.is24HourFormat(MyApplication.getInstance())
    }

    private fun setDateView(context: Context) {
        val week = context.resources.getStringArray(R.array.week)
        val month = context.resources.getStringArray(R.array.month)
        val c = Calendar.getInstance(Locale.ENGLISH)
        // DAY_OF_WEEK is 1-based with Sunday = 1, so it is shifted down by one for the array,
        // while MONTH is already 0-based.
        val weekIndex = c[Calendar.DAY_OF_WEEK]
        val monthIndex = c[Calendar.MONTH]
        val year = c[Calendar.YEAR]
        val day = c[Calendar.DAY_OF_MONTH]
        view?.onGetDate(week[weekIndex - 1], month[monthIndex], year, day)
    }

    /**
     * Holds the "yyyyMMdd" date of the previous check. An empty value means no check has run yet.
     */
    var date = ""
    val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

    fun checkData(context: Context) {
        // When a later check falls on a different day than the one before, EventMsg(28) is posted.
        // This happens before date is overwritten.
        if (!StringUtils.isEmpty(date) && sdf.format(Date()) != date) {
            EventBus.getDefault().post(EventMsg(28))
        }
        date = sdf.format(Date())
        setDateView(context)
        if (list.size > 0) {
            list.forEach {
                it.isShow = false
                it.progress = -1
            }
            val format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            val dateStr = format.format(Date())
            val currentMin = dateStr.split(":")[0].toInt() * 60 + dateStr.split(":")[1].toInt()
            // Mark the upcoming prayer period and how far the current period has elapsed;
            // after the last prayer of the day the next one is the first prayer of tomorrow
            for (i in list.indices) {
                // The first period whose start is still ahead is marked. Its progress is the share
                // of the gap since the previous start. For index 0, the gap wraps from the last
                // start of the day before. With starts 300..1200 and currentMin = 240, total =
                // 540, elapsed = 480, giving progress 88.
                if (currentMin < list[i].startMin) {
                    list[i].isShow = true
                    val totalTime = if (i == 0) {
                        1440 + list[0].startMin - list[list.size - 1].startMin
                    } else
                        list[i].startMin - list[i - 1].startMin
                    val runnedTime = if (i == 0) {
                        1440 + currentMin - list[list.size - 1].startMin
                    } else
                        currentMin - list[i - 1].startMin
                    list[i].progress = (runnedTime * 1F / totalTime * 100).toInt()

                    break
                } else if (currentMin < list[list.size - 1].startMin) continue
                else {
                    // The time is past the last start, so the next prayer is tomorrow's first.
                    // With currentMin = 1300, last = 1200 and first = 300, elapsed = 100 of 540,
                    // giving progress 18.
                    list[0].isShow = true
                    val totalTime =
                        1440 + list[0].startMin - list[list.size - 1].startMin
                    val runnedTime = currentMin - list[list.size - 1].startMin
                    list[0].progress = (runnedTime * 1F / totalTime * 100).toInt()
                    break
                }
            }
            val showItem = list.firstOrNull { it.isShow }
            // Clock hand angle for the current minute of the day
            val progress =
                currentMin * 1F / 1440 * 360 + 180
            // Minutes left until the marked period. It adds 1440 when that period is tomorrow's
            // first.
            val diffCMin = if (list.indexOf(showItem) == 0) {
                if (currentMin < list[0].startMin) list[0].startMin - currentMin else list[0].startMin - currentMin + 1440
            } else {
                list[list.indexOf(showItem)].startMin - currentMin
            }
            val sdfTime = SimpleDateFormat("HH:mm:ss").format(Date())
            val timeStrs = sdfTime.split(":")
            // Current time of day in seconds, used for a countdown accurate to the second.
            val curr = timeStrs[0].toInt() * 60 * 60 + timeStrs[1].toInt() * 60 + timeStrs[2].toInt()
            val endTime =
                if (list.indexOf(showItem) == 0) {
                    // Index 5 is read as the day's last start, which assumes at least six periods.
                    // At 21:00:00 (75600 s) with a first start of 300, the result is 86400 + 18000
                    // − 75600 = 28800 s.
                    if (currentMin >= list[5].startMin)
                        86400 + list[0].startMin * 60 - curr
                    else list[0].startMin * 60 - curr
                } else list[list.indexOf(showItem)].startMin * 60 - curr
            // The view receives the marked item, today's date, the clock angle, the list, the
            // minutes remaining and the seconds remaining.
            view?.refreshTimeData(
                showItem,
                SimpleDateFormat("yyyy MM dd", Locale.ENGLISH).format(Date()),
                progress,
                list,
                diffCMin,
                endTime
            )
        }
    }
}
