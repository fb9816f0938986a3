/*
 * Loads the day's prayer times from the server and keeps the first result both here and in
 * Constant.zanBean. It also saves that result to storage, posts an event, and pushes its
 * adjustments to the ring over BLE. Edits to one time, or a change of the summer-time switch, are
 * sent as a six-entry array of offsets from each slot's base azan_time. After a successful upload
 * the times are fetched again, which refreshes the stored copy, the view and the ring. Loading and
 * error states reach the view through showLoading, dismissLoading and showMsg.
 */
package com.zx.xdt_ring.module.azan_time_set

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyPrayBean
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO
import org.greenrobot.eventbus.EventBus

class AZanTimePresenter : BasePresenter<IAZanTimeView>() {
    private var aZanBean: AZanTimeBean? = null
    private val TAG = javaClass.simpleName
    //获取当日祈祷时间
    fun getAZanTimeData() {
        if (null == Constant.user) {
            view?.showMsg(R.string.pls_login)
            return
        }
        view?.showLoading(R.string.loading)
        AZanAPIServiceManager.getAZanTimeData(object : NetObserver<List<AZanTimeBean>>(TAG + "getAZanTime") {
            override fun onSuccess(result: List<AZanTimeBean>) {
                view?.dismissLoading()
                if (result.isNotEmpty()) {
                    // Only the first bean is used. An empty list just closes the loading dialog
                    // and changes nothing.
                    aZanBean = result[0]
                    Constant.zanBean = result[0]
                    ObjectIO.writeObject("zan_bean", result[0])
                    EventBus.getDefault().post(EventMsg(16))
                    // A failing BLE send is only logged, so the view still receives the new data.
                    try {
                        BleServiceManager.getInstance()
                            .sendMsg(
                                BleCmdUtil.getSetAdjustTimeCmd(
                                    aZanBean!!.azanDetail
                                )
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    view?.onGetAZanTimeData(aZanBean)
                }
            }

            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }
        })
    }

    //切换夏令时后按新的偏移量更新祈祷时间
    fun updateXlsSwitchState(checked: Boolean) {
        if (null == Constant.user) {
            view?.showMsg(R.string.pls_login)
            return
        }
        // Offsets come from the current Constant.zanBean and are computed before the switch is
        // saved on the server.
        val prayTimeAfterOffset = getPrayTimeAfterOffset(checked)

        val bean = MyPrayBean()
        bean.userID = Constant.user.id
        bean.timerarray = prayTimeAfterOffset
        val zanId = if (null != aZanBean) aZanBean!!.id.toString() else ""

        view?.showLoading(R.string.msg_committing_data)
        AZanAPIServiceManager.updateXlsSwitch(
            zanId,
            checked,
            object : NetObserver<String>(TAG + "updateXlsSwitchState") {
                override fun onSuccess(result: String) {
                    // The loading dialog stays up here. It is closed by getAZanTimeData once the
                    // offsets are uploaded and the times are fetched again.
                    Constant.zanBean?.summer_time = if (checked) 1 else 0
                    BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSyncDataCmd())
                    updateZanTime(bean)
                }

                override fun onSystemError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    view?.showMsg(msg)
                }
            })
    }

    //判断时间是否合法,
    fun checkTimeValid(index: Int, totalTime: Int): Boolean {
        // A new minute total is accepted only if it falls strictly between its neighbours. Slot 0
        // must be before slot 1, slot 5 must be after slot 4 and before 1440, and the other slots
        // must be between index-1 and index+1. For example, with slot 1 at 300 and slot 3 at 900,
        // slot 2 may be 301 to 899. An index at or past the list size is rejected.
        val zanTimes = Constant.zanBean.azanDetail
        if (index < zanTimes.size) {
            if (index == 5) {
                if (totalTime < 24 * 60 && totalTime > zanTimes[4].total_time) {
                    return true
                }
            } else if (index > 0) {
                if (totalTime < zanTimes[index + 1].total_time && totalTime > zanTimes[index - 1].total_time) {
                    return true
                }
            } else {
                if (totalTime < zanTimes[index + 1].total_time) return true
            }
        }
        return false
    }

    //修改祈祷时间
    fun updateZanTime(index: Int, totalTime: Int) {
        // An invalid time is dropped without any message to the view.
        if (!checkTimeValid(index, totalTime)) {
            return
        }
        if (null == aZanBean) return
        view?.showLoading(R.string.msg_committing_data)

        val bean = MyPrayBean()
        bean.userID = Constant.user.id
        bean.timerarray = getPrayTimeOffset(index, totalTime)
        updateZanTime(bean)
    }

    private fun updateZanTime(bean: MyPrayBean) {
        AZanAPIServiceManager.updatePrayTime(bean, object : NetObserver<String>(TAG + "updateZanTime") {
            override fun onSuccess(result: String?) {
                // Fetching again reloads the times and closes the loading dialog.
                getAZanTimeData()
            }

            override fun onSystemError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showMsg(msg)
            }
        })
    }

    /**
     * Moves every adjust_time by an hour: minus 60 when summer time is turned on, plus 60 when it
     * is turned off. Slots missing from azanDetail stay 0.
     */
    private fun getPrayTimeAfterOffset(xlsSwitch: Boolean): IntArray {
        val azanDetail = Constant.zanBean?.azanDetail
        val intArray = intArrayOf(0, 0, 0, 0, 0, 0)
        azanDetail?.forEachIndexed { i, azanBean ->
            intArray[i] = if (xlsSwitch) {
                azanBean.adjust_time - 60
            } else {
                azanBean.adjust_time + 60
            }
            //防止前置太大，以至于把后面的时间覆盖了
            if (intArray[i] + azanBean.azan_time >= (24 * 60 - (6 - i))) {
                intArray[i] = (24 * 60 - (6 - i)) - azanBean.azan_time
            }
        }
        return intArray
    }

    /**
     * Only the edited slot's offset changes: it becomes totalTime minus its base azan_time, so 750
     * against 720 gives 30. All other slots keep their adjust_time.
     */
    private fun getPrayTimeOffset(index: Int, totalTime: Int): IntArray {
        val intArray = intArrayOf(0, 0, 0, 0, 0, 0)
        aZanBean!!.azanDetail.forEachIndexed { i, bean ->
            //只改时间时，偏移量（相比基准时间）保持不变
            intArray[i] = if (index == i) {
                totalTime - aZanBean!!.azanDetail[index].azan_time
            } else {
                aZanBean!!.azanDetail[i].adjust_time
            }

        }
        return intArray

    }

    /**
     * Returns an empty string until the times have been loaded.
     */
    fun getOriginTime(index: Int): String {
        aZanBean?.let {
            return getOriginTimeStr(index, aZanBean!!)
        }
        return ""
    }

    /**
     * Formats a slot's base azan_time as HH:mm, taking an hour off when summer_time is 1. The slot
     * is found by its index field. Example: 330 with summer time on becomes 270, shown as 04:30.
     */
    private fun getOriginTimeStr(index: Int, aZanBean: AZanTimeBean): String {
        val xlsSwitch = aZanBean.summer_time == 1
        val bean = aZanBean.azanDetail.firstOrNull { it.index == index }
        var time = bean?.azan_time ?: 0
        if (xlsSwitch) time -= 60
        val hour = if (time / 60 < 10) "0" + time / 60 else time / 60
        val min = if (time % 60 < 10) "0" + time % 60 else time % 60
        return "$hour:$min"
    }

}
