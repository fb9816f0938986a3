/*
 * Lists the user's tasks with a progress ring each, and lets the user activate, add or edit a
 * task. MyZanPresenter owns the list and pushes it here through onGetData. EventBus messages make
 * the presenter reload, refresh progress or drop a task. The register call in initData is paired
 * with the unregister in onDestroy. onGetData builds the adapter once and afterwards only swaps
 * its list.
 */
package com.zx.xdt_ring.module.my_zan

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.MyZanTaskBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.zan_record.ZanRecordActivity
import com.zx.xdt_ring.module.zan_remind_set.ZanRemindSetActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter
import com.zx.xdt_ring.widget.CircleProgressBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyZanActivity : BaseActivity<MyZanPresenter, IMyZanView>(), IMyZanView {
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tv_title)
    lateinit var tvTitle:TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_my_zan
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registered here and released in onDestroy; while registered, EventBus keeps a reference
        // to this activity.
        EventBus.getDefault().register(this)
        tvTitle.text=getString(R.string.my_zan)
        recyclerView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        presenter?.initData()
    }

    override fun initPresenter(): MyZanPresenter {
        return MyZanPresenter()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg:EventMsg){
        // Type 13 with a task updates that task, and with null data (the nullable cast allows it)
        // reloads the whole list; 19 and 23 copy the current task's count; 22 drops a task.
        when(msg.type){
            13->{
                val data:MyZanTaskBean? = msg.data as MyZanTaskBean?
                if (data!=null){
                    presenter?.refreshData(data)
                }else{
                    presenter?.initData()
                }
            }
            19,23->{
                //更新进度
                presenter?.updateItemProgress()
            }
            22->{
                //移除任务
                presenter?.removeTask(msg.data as MyZanTaskBean)
            }
        }
    }

    @OnClick(R.id.iv_back,R.id.iv_add_zan,R.id.iv_calendar)
    fun onViewClick(v: View){
        when(v.id){
            R.id.iv_add_zan->{
                // Adding a task requires a signed-in user; otherwise a login prompt is shown and
                // no screen opens.
                if (Constant.user ==null){
                    showMsg(R.string.pls_login)
                    return
                }
                 //添加赞
                showActivity(ZanRemindSetActivity::class.java)
            }
            R.id.iv_calendar->{
                showActivity(ZanRecordActivity::class.java)
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onGetData(list: List<MyZanTaskBean>) {
        // Posting to the UI thread lets the presenter call this from any thread.
        runOnUiThread {
            // The adapter is built from the first list only; later lists go through setList, so
            // the binding logic below is defined once.
            if (recyclerView.adapter==null){
                recyclerView.adapter = object : RecyclerBaseAdapter<MyZanTaskBean>(list, R.layout.item_my_zan){
                    @SuppressLint("SetTextI18n")
                    override fun convert(holder: CommonViewHolder, position: Int) {
                        val item = mList[position]
                        val tvName = holder.getView<TextView>(R.id.tv_zan_name)
                        val progress = holder.getView<CircleProgressBar>(R.id.progress)
                        // Feeds the ring the raw percentage and the target as its label, e.g. 3 of
                        // 10 gives 30 and "10".
                        progress.update((item.completedNum * 1f / item.targetNum * 100).toInt(), item.targetNum.toString())
                        val tvState = holder.getView<TextView>(R.id.tv_state)
                        // A row counts as selected only when it is the active task (ck_status 1)
                        // and the ring is connected, so while disconnected no row is selected.
                        val selectState = item.ck_status == 1 && Constant.bleConnected
                        holder.itemView.isSelected = selectState

                        val tvMode = holder.getView<TextView>(R.id.tv_vibrate_mode)
                        // If any of these three model flags is set and the ring is connected, the
                        // three-times text replaces the task's own setting; otherwise
                        // vibrationMethod 0 shows two times and any other value long vibration.
                        val vibratesThreeTimes = MyApplication.getInstance().isQb708||MyApplication.getInstance().isQb608||MyApplication.getInstance().isSQ976
                        tvMode.text = if (vibratesThreeTimes&&Constant.bleConnected)
                            getString(R.string.vabrite_three_times)
                        else
                            getString(if (item.vibrationMethod == 0) R.string.vabrite_two_times else R.string.long_vabrite)

                        // Capped at 100: 12 of 10 gives 100 and 3 of 10 gives 30; a target of 0
                        // gives 100 because the comparison runs before any division.
                        val p = if (item.completedNum >= item.targetNum) 100 else
                            (item.completedNum * 1f / item.targetNum * 100).toInt()

                        tvName.text = item.taskName
                        val done = p == 100
                        // Done takes priority; an active task shows processing only while
                        // connected, and all other cases show waiting.
                        tvState.text = when {
                            done -> getString(R.string.done)
                            item.ck_status == 1 -> if (Constant.bleConnected) getString(R.string.processing)
                                                else getString(R.string.wait_processing)
                            else -> getString(R.string.wait_processing)
                        }
                        tvState.isSelected = done
                        // The selected row gets one color and every other row a second one,
                        // applied to both the state text and the ring.
                        val color = Color.parseColor(if (selectState) "#F0D879" else "#BDBDBD")
                        tvState.setTextColor(color)
                        progress.setProgressColor(color)
                        progress.setTextColor(color)
                        progress.setProgress(p)

                        // A tap activates the task only while connected and only if it is not
                        // already active; the presenter sends it to the ring and the server, and
                        // the list redraws right away.
                        holder.itemView.setOnClickListener {
                            if (!Constant.bleConnected) return@setOnClickListener
                            if (item.ck_status != 1) {
                                presenter?.updateTaskState(item)
                                notifyDataSetChanged()
                            }
                        }

                        // The whole task is passed as a Serializable under "data_string" to the
                        // set-up screen.
                        tvName.setOnClickListener {
                            //跳转到编辑界面
                            val bundle = Bundle()
                            bundle.putSerializable("data_string",item)
                            showActivity(ZanRemindSetActivity::class.java,bundle)
                        }
                    }
                }
            }else{
                (recyclerView.adapter as RecyclerBaseAdapter<MyZanTaskBean>).setList(list)
            }
        }
    }
}
