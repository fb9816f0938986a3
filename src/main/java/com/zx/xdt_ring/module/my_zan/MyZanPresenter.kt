/*
 * Holds the screen's task list loaded from the server and chooses which task is active on the
 * ring. initData replaces the list and stores it in Constant.taskList and on disk. refreshData,
 * updateItemProgress and removeTask change the in-memory list after events and push it back to the
 * view. updateTaskState sends the choice to the ring over BLE and to the server; in this file
 * Constant.currentTask changes only on server error code 3.
 */
package com.zx.xdt_ring.module.my_zan

import android.util.Log

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.ble.BleCmdUtil
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BasePresenter
import com.zx.xdt_ring.net.NetObserver
import com.zx.xdt_ring.net.api.UserAPIServiceManager
import com.zx.xdt_ring.util.ObjectIO

import org.greenrobot.eventbus.EventBus

class MyZanPresenter : BasePresenter<IMyZanView>() {
    private val TAG = javaClass.simpleName
    /**
     * Working copy that refreshData, updateItemProgress and removeTask change and hand back to the
     * view.
     */
    private val taskList: MutableList<MyZanTaskBean> = mutableListOf()
    public fun initData(){
        getView()?.showLoading(R.string.loading)
        UserAPIServiceManager.getZanTaskList(object :NetObserver<List<MyZanTaskBean>>("${TAG} getZanTask"){
            override fun onSuccess(result: List<MyZanTaskBean>) {
                taskList.clear()
                taskList.addAll(result)
                getView()?.dismissLoading()
                // A single task is made active automatically, both locally and through the ring
                // and server.
                if (taskList.size == 1) {
                    taskList[0].ck_status = 1
                    updateTaskState(taskList[0])
                }
                // The shared list and the "task_list" file are overwritten before event type 20 is
                // posted and the view gets the data.
                Constant.taskList = result
                ObjectIO.writeObject("task_list", Constant.taskList)
                EventBus.getDefault().post(EventMsg(20))
                getView()?.onGetData(result)
            }

            override fun onSystemError(code: Int,msg: String) {
                getView()?.dismissLoading()
                getView()?.showMsg(msg)
            }


        })
    }

    /**
     * 设置激活的任务,同时更新后台
     */
    fun updateTaskState(bean: MyZanTaskBean) {
        if (Constant.user == null) return
        // Skips the task that is already current. With no current task it goes ahead only while
        // disconnected, e.g. currentTask null and connected means nothing is sent.
        if (Constant.currentTask?.taskId != bean.taskId && (Constant.currentTask != null || !Constant.bleConnected)) {
            getView()?.showLoading(R.string.msg_committing_data)
            Log.e("updateTaskState","${bean.taskId}:${bean.targetNum}/${bean.completedNum}")
            // The ring command goes out before the server call, whatever the server answers.
            BleServiceManager.getInstance().sendMsg(BleCmdUtil.getSetTaskCmd(bean))
            UserAPIServiceManager.updateTaskState(bean.taskId.toString(),object :NetObserver<String>("${TAG} updateTaskState${System.currentTimeMillis()}"){
                override fun onSuccess(result: String) {
                    getView()?.dismissLoading()
                }

                override fun onSystemError(code: Int,msg: String) {
                    getView()?.dismissLoading()
                    // Code 3 makes the task current if it is not already, copying only id, counts,
                    // vibration method and intime, then marks each list entry ck_status 1 or 0 by
                    // id.
                    if (code==3){
                        if (Constant.currentTask?.taskId!=bean.taskId){
                            val newTask = MyZanTaskBean()
                            newTask.taskId = bean.taskId
                            newTask.completedNum = bean.completedNum
                            newTask.targetNum = bean.targetNum
                            newTask.vibrationMethod = bean.vibrationMethod
                            newTask.intime = bean.intime
                            Constant.currentTask = newTask
                        }
                        taskList.map { it.ck_status = if (bean.taskId == it.taskId) 1 else 0 }
                        getView()?.onGetData(taskList)
                        EventBus.getDefault().post(EventMsg(20))
                    }else{
                        getView()?.showMsg(msg)
                    }
                }


            })
        }
    }

    fun refreshData(zanBean: MyZanTaskBean){
        // Only target, name and vibration method come from the edited task, so completedNum keeps
        // its local value; an unknown id triggers a full reload.
        val item = taskList.find { it.taskId == zanBean.taskId }
        if (item!=null){
            item.targetNum=zanBean.targetNum
            item.taskName=zanBean.taskName
            item.vibrationMethod=zanBean.vibrationMethod
            getView()?.onGetData(taskList)
        }else{
            initData()
        }
    }

    fun updateItemProgress(){
        // Copies the current task's count into its row; the view is redrawn even when no row
        // matches.
        val item = taskList.find { Constant.currentTask != null && it.taskId == Constant.currentTask?.taskId }
        if (item!=null) item.completedNum = Constant.currentTask!!.completedNum
        getView()?.onGetData(taskList)
    }

    fun removeTask(myZanTaskBean: MyZanTaskBean) {
        val item = taskList.find { myZanTaskBean.taskId == it.taskId }
        if (item != null) {
            taskList.remove(item)
            getView()?.onGetData(taskList)
        }

        // An empty list also clears Constant.taskList; a single remaining inactive task is
        // activated, as in initData.
        if (taskList.size == 0) {
            Constant.taskList?.clear()
        } else if (taskList.size == 1 && taskList[0].ck_status != 1) {
            updateTaskState(taskList[0])
        }
    }
}
