/*
 * Saves or deletes one zan task through the network APIs, then passes the result to the view, the
 * shared task state in Constant, the ring over BLE and the event bus. Call setZanBean before
 * addZanBean to edit an existing task; if it is never called, zanBean stays null, no task id is
 * sent and the request counts as an add. Both requests show loading first and dismiss it in both
 * handlers shown. Error code 3 is treated as success, and any other error code only shows its
 * message.
 */
package com.zx.xdt_ring.module.zan_remind_set

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.AZanAPIServiceManager
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO

import org.greenrobot.eventbus.EventBus

class ZanRemindSetPresenter: BasePresenter<IZanRemindSetView>() {
    /**
     * The task being edited; null means addZanBean creates a new task.
     */
    private var zanBean: MyZanTaskBean? = null
    private val TAG: String = javaClass.simpleName
    fun setZanBean(data: MyZanTaskBean) {
        this.zanBean = data
    }

    fun addZanBean(name: String, targetNum: String, mode: Int) {
        view?.showLoading(R.string.msg_committing_data)
        // targetNum.toInt() throws on non-numeric text before any request is sent, so the loading
        // indicator is never dismissed.
        UserAPIServiceManager.addOrUpdateTask(targetNum.toInt(), name, mode, zanBean?.taskId?.toString(), object : NetObserver<String>("$TAG addZanBean") {
            override fun onSuccess(result: String) {
                view?.dismissLoading()
                if (zanBean == null) {//新增
                    view?.onAddZanBeanSuccess()
                }else {
                    // The local task is only changed after the server accepts the update, so the
                    // view and listeners see the saved values.
                    zanBean!!.taskName = name
                    zanBean!!.targetNum = targetNum.toInt()
                    zanBean!!.vibrationMethod = mode
                    view?.onUpdateZanBeanSuccess()
                    //已设置当前点赞项，且正在修改
                    if (Constant.bleConnected && Constant.currentTask != null && zanBean?.taskId == Constant.currentTask?.taskId) {
                        BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSetTaskCmd(zanBean!!))
                        BleServiceManager.getInstance().sendMsg(BleCmdUtil.getQueryTaskCmd())// 发送查询点赞任务指令
                    }
                }
                // Posted after both add and update; after an add the payload is null.
                EventBus.getDefault().post(EventMsg(13, zanBean))
            }

            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                // Code 3 counts as a saved update: the same local, ring and event steps as
                // onSuccess run, and the cached list entry is patched too.
                if (code == 3) {//任务未同步，再默认同步成功
                    if (zanBean != null) {
                        zanBean!!.taskName = name
                        zanBean!!.targetNum = targetNum.toInt()
                        zanBean!!.vibrationMethod = mode
                        view?.onUpdateZanBeanSuccess()
                        //已设置当前点赞项，且正在修改
                        if (Constant.bleConnected && Constant.currentTask != null && zanBean?.taskId == Constant.currentTask?.taskId) {
                            BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSetTaskCmd(zanBean!!))
                            BleServiceManager.getInstance().sendMsg(BleCmdUtil.getQueryTaskCmd())// 发送查询点赞任务指令
                            // This inner patch runs only when the ring was updated, and it also
                            // copies the vibration mode.
                            val itZanBean = Constant.taskList?.firstOrNull { it.taskId == zanBean?.taskId }
                            itZanBean?.targetNum = targetNum.toInt()
                            itZanBean?.vibrationMethod = mode
                            itZanBean?.taskName = name
                        }
                        // Runs whether or not the ring is connected; only the target and name of
                        // the cached entry with the same id are changed.
                        val itZanBean = Constant.taskList?.firstOrNull { it.taskId == zanBean?.taskId }
                        itZanBean?.targetNum = targetNum.toInt()
                        itZanBean?.taskName = name
                    }
                    EventBus.getDefault().post(EventMsg(13, zanBean))
                    if (zanBean == null) {
                        view?.onAddZanBeanSuccess()
                    }
                }else {
                    view?.showMsg(msg)
                }
            }
        })

    }

    /**
     * 请求接口，删除点赞项
     */
    fun deleteData() {
        view?.showLoading(R.string.msg_committing_data)
        AZanAPIServiceManager.deleteAzanTask(zanBean?.taskId?.toString(), object : NetObserver<String>("$TAG deleteData") {
            override fun onSuccess(result: String) {
                view?.dismissLoading()
                view?.showMsg(R.string.msg_data_commit_success)
                view?.onDeleteSuccess()
            }

            override fun onSystemError(code: Int, msg: String) {
                view?.dismissLoading()
                // Code 3 counts as a deletion: the entry is removed from the cached list, the ring
                // binding is cleared if it matched, and the list is saved again.
                if (code == 3) {//您未开启当前点赞项,默认删除成功
                    val itZan = Constant.taskList.firstOrNull { it.taskId == zanBean?.taskId }
                    itZan?.let {
                        Constant.taskList?.removeAt(Constant.taskList.indexOf(itZan))
                    }
                    if (Constant.currentTask?.taskId == zanBean?.taskId) {//当前戒指绑定的点赞项要删除
                        Constant.currentTask = null
                    }
                    // Saves the list under "task_list" before the event is posted, so listeners
                    // that reload the stored list see the removal.
                    ObjectIO.writeObject("task_list", Constant.taskList)
                    // itZan is null if no cached entry had this task's id.
                    EventBus.getDefault().post(EventMsg(22, itZan))
                    view?.onDeleteSuccess()
                }else {
                    view?.showMsg(msg)
                }
            }

        })

    }
}
