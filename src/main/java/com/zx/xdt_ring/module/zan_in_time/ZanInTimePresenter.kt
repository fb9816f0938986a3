/*
 * Resets the active task on the server and, on one error path, zeroes its count and resyncs the
 * ring over BLE. tryClearCount picks the first task in Constant.taskList whose ck_status is 1 and
 * passes it to resetTaskInfo. resetTaskInfo needs a non-null Constant.currentTask, shows loading,
 * then calls resetTaskData. Only onSystemError with code 3 continues: it calls updateAZanTaskNum
 * with 0. When that call also returns code 3, the presenter zeroes completedNum and sends the
 * set-task command before the query command.
 */
package com.zx.xdt_ring.module.zan_in_time

import com.zx.xdt_ring.R
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ZanInTimePresenter: BasePresenter<IZanInTimeView>() {

    private val TAG = javaClass.simpleName

    /**
     * 仅重置任务
     */
    fun tryClearCount() {
        // 重置任务
        val sourceData = Constant.taskList
        if (sourceData != null) {
            // The task is chosen by ck_status, not by Constant.currentTask, which resetTaskInfo
            // only checks for null.
            val task = sourceData.filter { it.ck_status == 1 }.firstOrNull()
            if (task != null) {
                resetTaskInfo(task)
            }
        }
    }

    /**
     * 重置任务信息
     */
    fun resetTaskInfo(activeTask: MyZanTaskBean) {
        // Without a current task nothing is sent and no loading indicator appears.
        if (Constant.currentTask == null) {
            return
        }
        getView()?.showLoading(R.string.msg_committing_data)
        AZanAPIServiceManager.resetTaskData(activeTask.taskId,object:NetObserver<String>(TAG + " resetTaskInfo"){
            override fun onSuccess(result: String) {
                getView()?.dismissLoading()
            }

            override fun onSystemError(code: Int, msg: String) {
                getView()?.dismissLoading()
                if (code == 3) {
                    val taskId = activeTask.taskId.toString()
                    // Local time in this pattern; Locale.ENGLISH keeps the digits ASCII whatever
                    // the device language.
                    val recordTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(
                        Date()
                    )
                    AZanAPIServiceManager.updateAZanTaskNum(0,taskId,recordTime,object:NetObserver<String>(TAG + " updateAZanTaskNum"){
                        override fun onSuccess(result: String) {

                        }

                        override fun onSystemError(code: Int, msg: String) {
                            if (code == 3) {
                                // 将任务完成数量清零，并同步给手环后重新查询任务
                                activeTask.completedNum = 0
                                // Sending set-task before query-task lets the queried result
                                // reflect the zeroed count.
                                BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSetTaskCmd(activeTask))
                                BleServiceManager.getInstance().sendMsg(BleCmdUtil.getQueryTaskCmd())
                            }
                        }

                    })
                }
            }

        })
    }
}
