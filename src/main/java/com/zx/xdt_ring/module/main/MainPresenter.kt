/*
 * Keeps the main screen's server data and the paired ring in step. refreshUserInfo starts several
 * independent requests. Their callbacks cache results in Constant, persist them with ObjectIO and
 * post numbered EventMsg codes so listeners reload. Anything sent to the ring is packed into the
 * shared BleCmd byte arrays in place and passed to BleServiceManager, so those arrays keep
 * whatever the last call wrote. Responses arrive in any order, so no callback can assume another
 * has already run, and ring-facing steps first check Constant.bleConnected.
 */
package com.zx.xdt_ring.module.main

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.GoogleLoginBean
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.bean.SpeakTimeBean
import com.zx.xdt_ring.bean.UserBean
import com.zx.xdt_ring.ble.BleCmd
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.ObjectIO
import com.zx.xdt_ring.util.RxJob
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Every call on the view goes through ?., so callbacks that finish after the view is gone do
 * nothing to the UI.
 */
class MainPresenter : BasePresenter<IMainView>() {

    private val TAG = javaClass.simpleName

    /**
     * Set to the current time only when a completed-count upload ends in onSystemError with code
     * 3, either here or in updateHistoryNum; onSuccess leaves it alone.
     */
    var lastSyncNumTime: Long = 0L

    /**
     * Two minutes in milliseconds: 60 * 1000 * 2 = 120000, returned by getDelayTime.
     */
    private val delayTime = (60 * 1000 * 2).toLong()
    private var start: Long = 0L

    /**
     * Without a user nothing is fetched and no loading dialog appears; otherwise the dialog is
     * closed by whichever task-list, user-info or algorithm callback finishes first, and later
     * ones dismiss again.
     */
    fun refreshUserInfo() {
        Log.d(TAG, "刷新用户信息:${Constant.user == null}")
        if (Constant.user == null) return
        view?.showLoading("正在同步数据")

        if (Constant.user != null) {
            getRemoteData(MyApplication.getInstance())
        }

        // Both outcomes end in queryCurrentJob, so the ring is still queried after a failed fetch
        // as long as an earlier task list is in Constant.
        UserAPIServiceManager.getZanTaskList(object : NetObserver<List<MyZanTaskBean>>(TAG + " getZanTask") {
            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                Log.d(TAG, "刷新Zan List err 信息")
                queryCurrentJob()
            }

            override fun onSuccess(result: List<MyZanTaskBean>) {
                view?.dismissLoading()
                // Only a list of exactly one task is auto-selected: it is marked checked locally
                // and pushed to the server; with two or more tasks nothing changes.
                if (result.size == 1) {
                    result[0].ck_status = 1
                    updateCheckedState(result[0])
                }
                // The list is stored and written to disk before EventMsg(20) is posted, so
                // listeners read the new list.
                Constant.taskList = result
                ObjectIO.writeObject("task_list", Constant.taskList)
                EventBus.getDefault().post(EventMsg(20))
                Log.d(TAG, "刷新Zan List onSuccess 信息")
                queryCurrentJob()
            }
        })

        UserAPIServiceManager.getUserInfo(object : NetObserver<UserBean>(TAG + "refreshUserInfo") {
            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }

            override fun onSuccess(result: UserBean) {
                Constant.user = result
                ObjectIO.writeObject("user_beam", result)
                view?.dismissLoading()
                EventBus.getDefault().post(EventMsg(8))
            }
        })
        // A second user-info request that also stores the id as text in KVUtil, using an empty
        // string when the result or its id is null; errors are ignored.
        UserAPIServiceManager.getUserInfo(object : NetObserver<UserBean>(TAG + " getUserInfo") {
            override fun onSystemError(code: Int, msg: String?) {
            }

            override fun onSuccess(result: UserBean?) {
                Constant.user = result
                KVUtil.getInstance().userId = result?.id?.toString() ?: ""
                ObjectIO.writeObject("user_beam", Constant.user)
            }
        })
        // 更新Azan配置信息
        AZanAPIServiceManager.getAZanTimeData(object : NetObserver<List<AZanTimeBean>>(TAG + "getAzanData") {
            override fun onSystemError(code: Int, msg: String?) {

            }

            override fun onSuccess(result: List<AZanTimeBean>) {
                if (result.isNotEmpty()) {
                    ObjectIO.writeObject("zan_bean", result[0])
                    Constant.zanBean = result[0]
                    trySyncAZanTime()
                    EventBus.getDefault().post(EventMsg(14))
                }
            }
        })
        // 获取背诵记录
        UserAPIServiceManager.getSpeakTime(object : NetObserver<List<SpeakTimeBean>>(TAG + "getSpeakTime") {
            override fun onSystemError(code: Int, msg: String?) {
            }

            // As with azan data, only the first record is cached; an empty result leaves the
            // previous value.
            override fun onSuccess(result: List<SpeakTimeBean>) {
                if (result.isNotEmpty()) {
                    Constant.speakTime = result[0]
                    ObjectIO.writeObject("speak", result[0])
                }
            }
        })
    }

    /**
     * Runs only when connected and azanDetail holds at least six entries; extra entries are left
     * out of setAZanTime. Each of the first six azan_time values fills two bytes, high byte first,
     * at indices 2 to 13: 1200 (0x04B0) becomes 0x04, 0xB0. Values above 0xFFFF keep only the low
     * 16 bits. The adjust-time command is then built from the same list.
     */
    fun trySyncAZanTime() {
        if (Constant.bleConnected && Constant.zanBean != null) {
            val zanTime = Constant.zanBean?.azanDetail
            if (zanTime != null && zanTime.size >= 6) {
                BleCmd.setAZanTime[2] = (zanTime[0].azan_time shr 8).toByte()
                BleCmd.setAZanTime[3] = (zanTime[0].azan_time and 0xff).toByte()

                BleCmd.setAZanTime[4] = (zanTime[1].azan_time shr 8).toByte()
                BleCmd.setAZanTime[5] = (zanTime[1].azan_time and 0xff).toByte()

                BleCmd.setAZanTime[6] = (zanTime[2].azan_time shr 8).toByte()
                BleCmd.setAZanTime[7] = (zanTime[2].azan_time and 0xff).toByte()

                BleCmd.setAZanTime[8] = (zanTime[3].azan_time shr 8).toByte()
                BleCmd.setAZanTime[9] = (zanTime[3].azan_time and 0xff).toByte()

                BleCmd.setAZanTime[10] = (zanTime[4].azan_time shr 8).toByte()
                BleCmd.setAZanTime[11] = (zanTime[4].azan_time and 0xff).toByte()

                BleCmd.setAZanTime[12] = (zanTime[5].azan_time shr 8).toByte()
                BleCmd.setAZanTime[13] = (zanTime[5].azan_time and 0xff).toByte()

                BleServiceManager.getInstance().sendMsg(BleCmd.setAZanTime)

                BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSetAdjustTimeCmd(zanTime))
            }
        }
    }

    /**
     * Built-in algorithms come from two parallel string arrays read by position, so
     * libai_alg_tips1 needs at least as many entries as libai_alg1 or the loop throws.
     */
    fun getRemoteData(context: Context) {
        AZanAPIServiceManager.getCustomAlgList(object : NetObserver<List<CustomAlg>>("getRemoteData") {
            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                // Only code 2 falls back to the built-in list; any other code shows the message
                // and leaves Constant.algList unchanged.
                if (code != 2) {
                    view?.showMsg(msg)
                } else {
                    // 使用本地算法列表
                    val algs = ArrayList<CustomAlg>()
                    val algEnArr = context.resources.getStringArray(R.array.libai_alg1)
                    val algTips = context.resources.getStringArray(R.array.libai_alg_tips1)
                    algEnArr.forEachIndexed { index, item ->
                        CustomAlg().apply {
                            id = index
                            customName = item
                            description = algTips[index]
                            custom = false
                            algs.add(this)
                        }
                    }
                    // The shared list is cleared and refilled in place rather than replaced.
                    Constant.algList.clear()
                    Constant.algList.addAll(algs)
                }
            }

            override fun onSuccess(list: List<CustomAlg>?) {
                view?.dismissLoading()
                // The result is built-ins first, ids 0 to n-1 with custom false, followed by the
                // server entries flagged custom true.
                val algs = ArrayList<CustomAlg>()
                val algEnArr = context.resources.getStringArray(R.array.libai_alg1)
                val algTips = context.resources.getStringArray(R.array.libai_alg_tips1)
                algEnArr.forEachIndexed { index, item ->
                    CustomAlg().apply {
                        id = index
                        customName = item
                        description = algTips[index]
                        custom = false
                        algs.add(this)
                    }
                }
                Constant.algList.clear()
                // A null or empty server list leaves only the built-ins.
                if (list != null && list.size > 0) {
                    list.forEach {
                        it.custom = true
                    }
                    algs.addAll(list)
                }
                Constant.algList.addAll(algs)
            }
        })
    }

    /**
     * 更新任务选中状态
     */
    private fun updateCheckedState(bean: MyZanTaskBean) {
        UserAPIServiceManager.updateTaskState(bean.taskId.toString(), object : NetObserver<String>(TAG + " updateTaskState") {
            override fun onSystemError(code: Int, msg: String?) {
                // Code 3 posts the same EventMsg(20) as a task-list refresh; success and other
                // codes do nothing.
                if (code == 3) {
                    EventBus.getDefault().post(EventMsg(20))
                }
            }

            override fun onSuccess(result: String?) {
            }
        })
    }

    /**
     * 发送日期、时区和经纬度
     */
    fun sendLongitudeLat() {
        // Bytes 2 to 4 carry the year as its offset from 2000, the month made 1-based (Calendar's
        // January is 0, sent as 1) and the day of month.
        if (!Constant.bleConnected) return // 未连接设备
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        val year = calendar[Calendar.YEAR] - 2000
        val month = calendar[Calendar.MONTH] + 1
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        // Dates before 2000 give a negative offset, and then nothing is sent.
        if (year >= 0) {
            BleCmd.timeCmd[2] = year.toByte()
            BleCmd.timeCmd[3] = month.toByte()
            BleCmd.timeCmd[4] = dayOfMonth.toByte()
            try {
                // The offset now in whole hours, so it follows daylight saving time: -4 for a zone
                // of GMT-05:00 in summer, 8 for GMT+08:00, 0 for UTC; minutes are dropped.
                BleCmd.timeCmd[5] = (TimeZone.getDefault().getOffset(Date().time) / 3600000).toByte()
                // lonLatData is read as "longitude#latitude"; fewer than two parts keeps the
                // defaults 114.0 and 26.0. A part that is not a number throws, the catch below
                // logs it and nothing is sent, though bytes 2 to 5 were already written.
                val strs: List<String> = KVUtil.getInstance().lonLatData.split("#")
                var lng = 114.0
                var lat = 26.0
                if (strs.size > 1) {
                    lng = strs[0].toDouble()
                    lat = strs[1].toDouble()
                }

                // The sign goes in its own flag, and zero counts as non-positive. The magnitude is
                // sent in hundredths, high byte first. For example, 114.0 and -114.0 both become
                // 11400, which is 0x2C, 0x88.
                BleCmd.timeCmd[6] = (if (lng > 0) 1 else 0).toByte()
                // toInt truncates, so 114.567 gives 11456. A longitude of 180 gives 18000, which
                // fits in the two bytes.
                BleCmd.timeCmd[7] = (Math.abs((lng * 100).toInt()) shr 8).toByte()
                BleCmd.timeCmd[8] = (Math.abs((lng * 100).toInt()) and 0xff).toByte()

                BleCmd.timeCmd[9] = (if (lat > 0) 1 else 0).toByte()
                BleCmd.timeCmd[10] = (Math.abs((lat * 100).toInt()) shr 8).toByte()
                BleCmd.timeCmd[11] = (Math.abs((lat * 100).toInt()) and 0xff).toByte()
                BleServiceManager.getInstance().sendMsg(BleCmd.timeCmd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 同步数据到设备
     */
    fun syncDataToMachine() {
        // Order: ask the ring for its task, send date, zone and location, then the clock, the
        // 12/24-hour mode and finally a data or parameter request.
        Log.d(TAG, "syncDataToMachine 查询当前任务")
        queryCurrentJob()

        val calendar = Calendar.getInstance(Locale.ENGLISH)
        val year = calendar[Calendar.YEAR] - 2000
        val month = calendar[Calendar.MONTH] + 1
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]

        sendLongitudeLat()

        if (year >= 0) {
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH) // HH:mm:ss
            val date = Date(System.currentTimeMillis())
            // HH gives hours 00 to 23, so "07:45:09" is sent as 7, 45, 9.
            val hms = formatter.format(date)

            BleCmd.syncTimeCmd[2] = year.toByte()
            BleCmd.syncTimeCmd[3] = month.toByte()
            BleCmd.syncTimeCmd[4] = dayOfMonth.toByte()
            BleCmd.syncTimeCmd[5] = hms.split(":")[0].toByte()
            BleCmd.syncTimeCmd[6] = hms.split(":")[1].toByte()
            BleCmd.syncTimeCmd[7] = hms.split(":")[2].toByte()
            // Calendar numbers the week from Sunday as 1 to Saturday as 7.
            BleCmd.syncTimeCmd[8] = calendar[Calendar.DAY_OF_WEEK].toByte() // 星期

            BleServiceManager.getInstance().sendMsg(BleCmd.syncTimeCmd)
            val is24Hour = DateFormat.is24HourFormat(MyApplication.getInstance())

            // During an upgrade the mode byte is neither set nor sent; in unbind mode it is set to
            // 1 for 24-hour or 0 for 12-hour but not sent.
            if (!Constant.upgradeState) {
                BleCmd.setTimeMode[2] = (if (is24Hour) 1 else 0).toByte()
                if (!Constant.unBindMode) {
                    BleServiceManager.getInstance().sendMsg(BleCmd.setTimeMode)
                }
            }
        }
        // A logged-in user gets the sync-data command; without one the ring is asked for its
        // parameters.
        if (Constant.user != null) {
            BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
        } else {
            BleServiceManager.getInstance().sendMsg(BleCmd.getRingParam)
        }
    }

    /**
     * 查询当前任务
     */
    private fun queryCurrentJob() {
        // An empty task list still passes; only a null list or no connection skips the query.
        if (Constant.bleConnected && Constant.taskList != null) {
            // The query is sent also when no task is active yet: the ring's answer sets
            // Constant.currentTask, which choosing a task needs.
            Log.d(TAG, "查询当前任务")
            BleServiceManager.getInstance().sendMsg(BleCmdUtil.getQueryTaskCmd())
        }
    }

    /**
     * google登录
     */
    fun loginWithGoogle(googleLoginBean: GoogleLoginBean) {
        // A missing avatar URL is sent as an empty string.
        view?.showLoading(R.string.in_login)
        UserAPIServiceManager.googleLogin(googleLoginBean.email, googleLoginBean.userName,
                googleLoginBean.headUrl ?: "", object : NetObserver<UserBean>(TAG + " loginWithGoogle") {
            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }

            override fun onSuccess(result: UserBean?) {
                view?.dismissLoading()
                // The user is set before refreshUserInfo, which returns at once if the result was
                // null; the user is written to disk after the refresh requests start.
                Constant.user = result
                refreshUserInfo() // 刷新用户信息
                ObjectIO.writeObject("user_beam", result)
            }
        })
    }

    fun getDelayTime(): Long {
        return delayTime
    }

    /**
     * Nothing happens without a current task; completedNum must be non-null or !! throws. The
     * timestamp is now, formatted in the default time zone.
     */
    fun tryUpdateTaskNum() {
        val taskInfo = Constant.currentTask ?: return
        AZanAPIServiceManager.updateAZanTaskNum(taskInfo.completedNum!!, taskInfo.taskId.toString(),
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date()),
                object : NetObserver<String>(TAG + " updateAZanTaskNum") {
                    override fun onSystemError(code: Int, msg: String?) {
                        if (code == 3) {
                            lastSyncNumTime = System.currentTimeMillis()
                        }
                    }

                    override fun onSuccess(result: String?) {
                    }
                })
    }

    /**
     * 重置任务数量
     */
    fun resetTaskInfo() {
        // currentTask must be set before calling, or !! throws.
        val taskId = Constant.currentTask!!.taskId
        AZanAPIServiceManager.resetTaskData(taskId, object : NetObserver<String>(TAG + " resetTaskInfo") {
            override fun onSystemError(code: Int, msg: String?) {
                // On code 3 the current count is uploaded, then the task id goes to the ring in
                // four bytes, high first: 0x01020304 becomes 01, 02, 03, 04.
                if (code == 3) {
                    tryUpdateTaskNum()
                    BleCmd.resetSuccess[2] = (taskId shr 24).toByte()
                    BleCmd.resetSuccess[3] = ((taskId and 0xFF0000) shr 16).toByte()
                    BleCmd.resetSuccess[4] = ((taskId and 0xFF00) shr 8).toByte()
                    BleCmd.resetSuccess[5] = (taskId and 0xFF).toByte()
                    BleServiceManager.getInstance().sendMsg(BleCmd.resetSuccess)
                }
            }

            override fun onSuccess(result: String?) {
            }
        })
    }

    /**
     * 同步上次执行数量
     */
    fun updateHistoryNum(bean: MyZanTaskBean) {
        // The request starts from RxJob's work thread and sends the bean's own intime as the
        // timestamp instead of the current time; completedNum must be non-null.
        RxJob().runOnWorkThread {
            AZanAPIServiceManager.updateAZanTaskNum(bean.completedNum!!, bean.taskId.toString(),
                    bean.intime, object : NetObserver<String>(TAG + " updateAZanTaskNum " + bean.intime) {
                override fun onSystemError(code: Int, msg: String?) {
                    if (code == 3) {
                        lastSyncNumTime = System.currentTimeMillis()
                    }
                }

                override fun onSuccess(result: String?) {
                }
            })
        }
    }

    /**
     * Repeats the azan step of refreshUserInfo by itself, with no user check, loading dialog or
     * other requests.
     */
    fun refreshZanTime() {
        AZanAPIServiceManager.getAZanTimeData(object : NetObserver<List<AZanTimeBean>>(TAG + "getAzanData") {
            override fun onSystemError(code: Int, msg: String?) {

            }

            override fun onSuccess(result: List<AZanTimeBean>) {
                if (result.isNotEmpty()) {
                    ObjectIO.writeObject("zan_bean", result[0])
                    Constant.zanBean = result[0]
                    trySyncAZanTime()
                    EventBus.getDefault().post(EventMsg(14))
                }
            }
        })
    }

}
