/*
 * Wraps the azan endpoints of the service returned by NetWorkManager. Each method builds its
 * arguments, calls one service method and subscribes the caller's NetObserver. The call runs on
 * the IO scheduler and results are delivered on the Android main thread. Shared inputs are read
 * fresh on each call: the user id from Constant.user, the stored "lon#lat" string from KVUtil and
 * the current date. The calls are independent, need no set order and report back only through the
 * observer.
 */
package com.zx.xdt_ring.net.api

import com.google.gson.Gson
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.bean.CommonPrayTimeBean
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.MyPrayBean
import com.zx.xdt_ring.bean.TaskDalyRecord
import com.zx.xdt_ring.bean.TaskMonthRecord
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.NetWorkManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MediaType
import okhttp3.RequestBody

object AZanAPIServiceManager {


    /**
     * This is a getter, so it is re-read on every call and picks up a user set after this object
     * was created; it yields an empty string when there is no user or id.
     */
    private val userId get() = Constant.user?.id?.toString() ?: ""

    /**
     * 更新不立算法
     */
    fun updateBuliAlg(AsrRitesAlgorithm: Int, observer: NetObserver<String>) {
        // subscribeOn moves the request itself onto IO wherever it sits in the chain, and
        // observeOn makes the observer callbacks run on the main thread, so observers may touch
        // the UI.
        NetWorkManager.getInstance().getAzanApiService()
            .updateBuliAlg(userId, AsrRitesAlgorithm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * 更新朝拜算法
     */
    fun updateLibaiAlg(WorshipAlgorithm: Int, observer: NetObserver<String>) {
        NetWorkManager.getInstance()
            .getAzanApiService()
            .updateLibaiAlg(userId, WorshipAlgorithm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * 获取当天的阿赞时间列表
     */
    fun getAZanTimeData(observer: NetObserver<List<AZanTimeBean>>) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from zero, so March reads as 2 and is sent as 3.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        // A stored "113.3#23.1" splits into two parts, giving longitude 113.3 and latitude 23.1. A
        // value without '#' falls back to 114.0 and 26.0, and a non-numeric part throws before any
        // request is made.
        val lonlat = KVUtil.getInstance().lonLatData.split("#")
        val longitude = if (lonlat.size > 1) lonlat[0].toDouble() else 114.0
        val latitude = if (lonlat.size > 1) lonlat[1].toDouble() else 26.0
        // The standard-time offset in hours, as getCommonPrayTime below sends it.
        val timeZone = StringUtils.getTimeZone()
        apiService.getAZanData(userId, year, month, day, longitude, latitude, timeZone)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * The whole bean is serialized with Gson as a JSON body, and no user id is added separately.
     */
    fun updatePrayTime(bean: MyPrayBean, observer: NetObserver<String>) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        val gson = Gson()
        val jStr = gson.toJson(bean)
        val jsonType: MediaType? = MediaType.parse("application/json")
        // With no charset in the media type, OkHttp 3 encodes the string as UTF-8.
        val body: RequestBody = RequestBody.create(jsonType, jStr)

        apiService.updatePrayTime(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun updateXlsSwitch(azanId: String, enable: Boolean, observer: NetObserver<String>) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        // Only the azan id and flag are sent, without the user id.
        apiService.updateXlsSwitch(azanId, enable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun updateAZanSwitch(azanId: String, enable: Boolean, observer: NetObserver<String>) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        apiService.updateAZanSwitch(azanId, enable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    fun getCommonAzanPrayTime(
        latitude: Double,
        longitude: Double,
        observer: NetObserver<List<CommonPrayTimeBean>>
    ) {
        // Latitude comes before longitude here and in the request, the reverse of the order
        // getAZanTimeData sends.
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        val stringYear: String = SimpleDateFormat("yyyy", Locale.ENGLISH).format(Date())
        // Each part is formatted as text and parsed back, so "03" becomes 3.
        val year: Int = Integer.parseInt(stringYear)
        val stringMonth: String = SimpleDateFormat("MM", Locale.ENGLISH).format(Date())
        val month: Int = Integer.parseInt(stringMonth)
        val stringDay: String = SimpleDateFormat("dd", Locale.ENGLISH).format(Date())
        val dd: Int = Integer.parseInt(stringDay)
        apiService.getCommonPrayTime(
            year,
            month,
            dd,
            latitude,
            longitude,
            StringUtils.getTimeZone()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * 删除阿赞任务
     * @param taskId
     */
    fun deleteAzanTask(taskId: String?, observer: NetObserver<String>) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        // taskId may be null and is passed through unchanged.
        apiService.deleteAzanTask(userId, taskId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * 阿赞第几遍+1
     * @param num
     * @param taskId
     */
    fun updateAZanTaskNum(num: Int, taskId: String, time: String, observer: NetObserver<String>) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        // The service takes taskId before num, unlike this method's parameter order.
        apiService.updateAzanTaskNum(userId, taskId, num, time)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }


    fun getTaskInfoByMonth(
        taskId: Int, date: String, observer: NetObserver<List<TaskMonthRecord>>

    ) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        // The date string is sent as given, so the caller must use the format the server expects.
        apiService.getTaskInfoByMonth(userId, taskId, date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }


    fun getTaskInfoByDay(
        taskId: Int,
        date: String,
        observer: NetObserver<List<TaskDalyRecord>>
    ) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()
        apiService.getTaskInfoByDay(userId, taskId, date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }


    /**
     * 清除阿赞任务数据
     * @param taskId
     * @param netObserver
     */
    fun resetTaskData(

        taskId: Int,
        netObserver: NetObserver<String>

    ) {
        val apiService = NetWorkManager.getInstance().getAzanApiService()

        // Only the task id is sent as text, without the user id the other task calls include.
        apiService
            .resetTaskInfo(
                taskId.toString()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                netObserver

            )
    }

    /**
     * 更新新增自定义算法
     */
    fun addUpdateCustomAlg(bean: CustomAlg, netObserver: NetObserver<String>) {

        val api = NetWorkManager.getInstance().getAzanApiService()
        // One call serves both adding and updating. The angles and id are sent as their toString()
        // forms, so a value of 18 goes out as "18", and param_time is passed unchanged.
        api.updateAddCustomAlg(
            userId,
            bean.customName,
            bean.description,
            bean.morning_angle.toString(),
            bean.param_angle.toString(),
            bean.param_time,
            bean.id.toString()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(netObserver)

    }

    /**
     * 获取自定义算法列表
     */
    fun getCustomAlgList(netObserver: NetObserver<List<CustomAlg>>) {
        val api = NetWorkManager.getInstance().getAzanApiService()
        // The server returns the user's algorithms as a list of CustomAlg.
        api.getCustomAlgList(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(netObserver)

    }

    /**
     * 删除自定义算法
     */
    fun deleteCustomAlg(algId: String, netObserver: NetObserver<String>) {
        val api = NetWorkManager.getInstance().getAzanApiService()
        // The algorithm is removed by the id given together with the current user id.
        api.deleteCustomAlg(userId, algId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(netObserver)

    }

}
