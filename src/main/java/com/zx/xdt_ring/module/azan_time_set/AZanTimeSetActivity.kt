/*
 * Shows six times of day taken from an AZanTimeBean plus a summer-time switch, and lets the user
 * edit each time. initData asks the presenter for data, which comes back through onGetAZanTimeData
 * and is written into the text views as zero-padded HH:mm. Tapping a time opens TimeSelectDialog
 * seeded from that view's current text. A chosen time must pass a login check and the presenter's
 * checkTimeValid before the view is updated and updateZanTime is sent. Each view is tied to one
 * index from 0 to 5, which matches the index field of the bean's azanDetail entries and is the key
 * used in every presenter call.
 */
package com.zx.xdt_ring.module.azan_time_set

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Switch
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.AZanTimeBean
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.util.CtrlUtils
import com.zx.xdt_ring.util.StringUtils
import com.zx.xdt_ring.widget.TimeSelectDialog

class AZanTimeSetActivity: BaseActivity<AZanTimePresenter, IAZanTimeView>(), IAZanTimeView {

    @BindView(R.id.tv_time_chenli)
    lateinit var tvCHenli: TextView

    @BindView(R.id.tv_time_richu)
    lateinit var tvRichu: TextView

    @BindView(R.id.tv_time_shangli)
    lateinit var tvshangli: TextView

    @BindView(R.id.tv_time_buli)
    lateinit var tvBuli: TextView

    @BindView(R.id.tv_time_hunli)
    lateinit var tvhunli: TextView

    @BindView(R.id.tv_time_xiaoli)
    lateinit var tvXiaoli: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.switch_xls)
    lateinit var switchXls: Switch

    override fun setLayoutId(): Int {
        return R.layout.activity_azan_time
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.getAZanTimeData()

        tvTitle.text=getString(R.string.zan_time_set)

        // A missing Constant.zanBean counts as summer_time 0, so the switch starts off.
        switchXls.isChecked=(Constant.zanBean?.summer_time ?: 0)==1
        switchXls.setOnCheckedChangeListener {buttonView, isChecked->
            if(isChecked==((Constant.zanBean?.summer_time ?: 0)==1)){
                return@setOnCheckedChangeListener
            }
            presenter?.updateXlsSwitchState(isChecked)
        }
    }

    override fun initPresenter(): AZanTimePresenter? {
        return AZanTimePresenter()
    }

    @OnClick(value = [R.id.iv_back, R.id.tv_time_chenli, R.id.tv_time_richu, R.id.tv_time_shangli, R.id.tv_time_buli, R.id.tv_time_hunli, R.id.tv_time_xiaoli])
    fun onViewClick(v:View){
        when(v.id){
            R.id.iv_back->{
                finish()
            }

            R.id.tv_time_chenli->{
                selectTime(tvCHenli)
            }

            R.id.tv_time_richu->{
                selectTime(tvRichu)
            }

            R.id.tv_time_shangli->{
                selectTime(tvshangli)
            }

            R.id.tv_time_buli->{
                selectTime(tvBuli)
            }

            R.id.tv_time_hunli->{
                selectTime(tvhunli)
            }

            R.id.tv_time_xiaoli->{
                selectTime(tvXiaoli)
            }
        }
    }

    private fun selectTime(tv:TextView){
        // This index order must match the getTimeStr calls in onGetAZanTimeData; tvXiaoli falls
        // through to 5.
        val index=when(tv){
            tvCHenli->0
            tvRichu->1
            tvshangli->2
            tvBuli->3
            tvhunli->4
            else->5
        }

        val time = tv.text.toString()
        val baseTime = presenter!!.getOriginTime(index)
        // An empty label opens no dialog; otherwise the label is expected in "HH:mm" form and is
        // split on ':' into hour and minute.
        if (StringUtils.isEmpty(time)) return
        val hour = if (!StringUtils.isEmpty(time)) CtrlUtils.strToInt(
            time.split(":")[0]
        ) else 0
        val min = if (!StringUtils.isEmpty(time)) CtrlUtils.strToInt(
            time.split(":")[1]
        ) else 0
        val dialog = TimeSelectDialog(
            this,
            hour,
            min,
            baseTime,
            object : TimeSelectDialog.OnTimeSelectListener{
                override fun onSelectTime(hour: Int, min: Int) {

                    if(Constant.user==null){
                        showMsg(R.string.pls_login)
                        return
                    }
                   Log.e("info","time = "+(hour*60+min))
                    // Times travel as minutes since midnight, e.g. 5:30 becomes 330, and the label
                    // changes only after this check passes.
                    if(!presenter!!.checkTimeValid(index,hour*60+min)){
                        showMsg(getString(R.string.msg_zan_time_invalid))
                        return
                    }

                    // Pads each part to two digits, e.g. hour 5 and minute 7 give "05:07", the
                    // same form getTimeStr produces.
                    tv.text = (if (hour < 10) "0$hour" else hour.toString()) + ':' + (if (min < 10) "0$min" else min.toString())
                    presenter?.updateZanTime(index,hour*60+min)
                }
            })
        dialog.show()
    }

    override fun onGetAZanTimeData(aZanBean: AZanTimeBean?) {
        // A null bean leaves every view and the switch unchanged.
        aZanBean?.run {

           tvCHenli.text=getTimeStr(0,this)
            tvRichu.text=getTimeStr(1,this)
            tvshangli.text=getTimeStr(2,this)
            tvBuli.text=getTimeStr(3,this)
            tvhunli.text=getTimeStr(4,this)
            tvXiaoli.text=getTimeStr(5,this)

            switchXls.isChecked=summer_time==1
        }
    }

    // Formats the total minutes of the entry with the given index as "HH:mm"
    private fun getTimeStr(index:Int,aZanBean: AZanTimeBean):String{

        // An index with no entry reads as 0 minutes and shows "00:00"; for total_time 485, 485/60
        // = 8 and 485%60 = 5 give "08:05".
        val bean=aZanBean.azanDetail.firstOrNull { it.index==index}

        val time=bean?.total_time?:0

        return ""+(if((time/60)<10) "0"+time/60 else time/60)+":"+(if((time%60)<10) "0"+time%60 else time%60)
    }
}
