/*
 * Drives a prayer-time screen from PrayPresenter. A Handler loop asks the presenter to recheck
 * data and redraws the list once per second. The presenter answers through the IPrayView callbacks
 * onGetPrayTime, updateTimeClock, refreshTimeData and onGetDate, which fill a RecyclerView, a
 * dial, six fixed time rows, clock hands and a date converted by HuiliUtil. EventBus messages
 * trigger reloads. initData registers the subscriber and starts the loop, and onDestroy undoes
 * both.
 */
package com.zx.xdt_ring.module.main.home.pray

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.bean.PrayPeriodBean
import com.zx.xdt_ring.bean.TimeBean
import com.zx.xdt_ring.module.azan_time_set.AZanTimeSetActivity
import com.zx.xdt_ring.mvp.BaseFragment
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter
import com.zx.xdt_ring.util.HuiliUtil
import com.zx.xdt_ring.widget.AZanCircleView
import com.zx.xdt_ring.widget.ProgressDurationView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Views are bound by ButterKnife. Two layouts, rlPrayClock and rlPrayList, share the screen, and
 * ivPraySwitch toggles between them.
 */
class PrayFragment : BaseFragment<PrayPresenter, IPrayView>(), IPrayView {

    @BindView(R.id.tv_day)
    lateinit var tvDay: TextView

    @BindView(R.id.tv_month_year)
    lateinit var tvMonthYear: TextView

    @BindView(R.id.tv_week)
    lateinit var tvWeek: TextView

    @BindView(R.id.tv_time_clock)
    lateinit var tvClockTime: TextView

    @BindView(R.id.iv_pray_switch)
    lateinit var ivPraySwitch: ImageView

    @BindView(R.id.rl_pray_clock) // 祷告时间闹钟布局
    lateinit var rlPrayClock: RelativeLayout

    @BindView(R.id.rl_pray_list) // 祷告时间列表布局
    lateinit var rlPrayList: RelativeLayout

    @BindView(R.id.zan_circle_view) // 开头颜色表盘布局
    lateinit var zanTimeView: AZanCircleView

    @BindView(R.id.iv_indicator) //指针
    lateinit var ivIndicator: ImageView

    @BindView(R.id.progress_duration)
    lateinit var progressDuration: ProgressDurationView

    @BindView(R.id.tv_des)
    lateinit var tvDes: TextView

    @BindView(R.id.tv_current_time)
    lateinit var tvCurrentTime: TextView

    @BindView(R.id.tv_ymd)
    lateinit var tvYmd: TextView

    @BindView(R.id.tv_day_ar) //哈里日普通布局
    lateinit var tvDayAr: TextView

    @BindView(R.id.tv_month_year_ar)
    lateinit var tvYmdAr: TextView

    @BindView(R.id.tv_huili) //哈里日普通布局
    lateinit var tvHuili: TextView

    /**
     * Filled in initData and indexed by the HuiliUtil month field minus one, so month 1 reads
     * index 0.
     */
    private lateinit var huiliMonthArr: Array<String>; // 哈里月份列表

    @BindView(R.id.tv_remain_time)
    lateinit var tvRemainTime: TextView

    @BindView(R.id.iv_indicator_hour) //时针
    lateinit var ivIndicatorHour: ImageView

    @BindView(R.id.iv_indicator_min) //分针
    lateinit var ivIndicatorMin: ImageView

    @BindView(R.id.tv_current_time_des)
    lateinit var tvCurrentTimeDes: TextView

    @BindView(R.id.tv_time1_des)
    lateinit var tvTime1Des: TextView

    @BindView(R.id.tv_time1)
    lateinit var tvTime1: TextView

    @BindView(R.id.tv_time2_des)
    lateinit var tvTime2Des: TextView
    @BindView(R.id.tv_time2)
    lateinit var tvTime2: TextView

    @BindView(R.id.tv_time3_des)
    lateinit var tvTime3Des: TextView

    @BindView(R.id.tv_time3)
    lateinit var tvTime3: TextView

    @BindView(R.id.tv_time4_des)
    lateinit var tvTime4Des: TextView

    @BindView(R.id.tv_time4)
    lateinit var tvTime4: TextView

    @BindView(R.id.tv_time5_des)
    lateinit var tvTime5Des: TextView
    @BindView(R.id.tv_time5)
    lateinit var tvTime5: TextView
    @BindView(R.id.tv_time6_des)
    lateinit var tvTime6Des: TextView

    @BindView(R.id.tv_time6)
    lateinit var tvTime6: TextView

    @BindView(R.id.tv_offset)
    lateinit var tvOffset: TextView

    @BindView(R.id.tv_pray_des)
    lateinit var tvPrayDes: TextView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * Each message calls checkData, rebinds every row and reschedules itself after 1000 ms, so
     * once started it ticks every second until its queue is cleared.
     */
    private val mHandler = Handler{
        presenter?.checkData(requireActivity())
        recyclerView.adapter?.notifyDataSetChanged()
        it.target.sendEmptyMessageDelayed(0,1000)
        return@Handler true
    }


    override fun setLayoutId() = R.layout.fragment_pray

    override fun initData(savedInstanceState: Bundle?) {
        huiliMonthArr = resources.getStringArray(R.array.huili_month)
        EventBus.getDefault().register(this)
        // Clearing pending messages first keeps a single loop running if initData runs again;
        // otherwise two chains would each tick every second.
        mHandler.removeCallbacksAndMessages(null)
        // The message is only queued, so the first tick runs after initData returns and the
        // adapter below already exists.
        mHandler.sendEmptyMessage(0)

        // Index 0 is appended to morning times and index 1 to noon and afternoon times in convert.
        val arr = presenter!!.getAmPmArr(requireActivity())
        recyclerView.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
        recyclerView.adapter = object : RecyclerBaseAdapter<PrayPeriodBean>(presenter!!.getPrayList(),R.layout.item_pray_progress){
            override fun convert(holder: CommonViewHolder, position: Int) {
                val item = mList[position]
                // In 12-hour mode the bean itself is marked with showAmPm, and nothing here sets
                // it back to false.
                val is12Mode = !presenter!!.is24Mode()
                if(is12Mode){
                    item.showAmPm = true
                }
                var time = item.time
                val t = time.split(":")
                // Time must be "HH:mm" with a numeric hour, or parseInt throws. For example
                // "12:30" becomes "12:30 " + arr[1], "13:05" becomes "01:05 " + arr[1], and
                // "09:00" becomes "09:00 " + arr[0].
                if(is12Mode){
                    time = if(Integer.parseInt(t[0]) == 12){
                        item.time + " "+ arr[1]
                    }else if(Integer.parseInt(t[0]) > 12){
                        val h = Integer.parseInt(t[0]) - 12
                        "${if(h >= 10) h else "0$h"}:${t[1]} " + arr[1]
                    }else{
                        item.time + " "+ arr[0]
                    }
                }
                val tvName = holder.getView<TextView>(R.id.tv_name)
                val tvTime = holder.getView<TextView>(R.id.tv_time)
                val progress = holder.getView<ProgressBar>(R.id.progress)
                // The current row (isShow) gets a visible progress bar and sp_16 text, and other
                // rows get sp_13. INVISIBLE keeps the bar's space so row heights stay equal.
                progress.visibility = if(item.isShow) View.VISIBLE else View.INVISIBLE
                val textSize = if(item.isShow)
                    resources.getDimensionPixelSize(R.dimen.sp_16) else
                    resources.getDimensionPixelSize(R.dimen.sp_13)
                // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
                // dimension to pixels.
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
                progress.progress = item.progress
                val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
                // Reset before the when, because ViewHolders are recycled and an icon would
                // otherwise stay on a reused row.
                ivIcon.visibility = View.INVISIBLE
                // Icons are tied to fixed positions 1 and 4, so they depend on the order of the
                // presenter's list.
                when(position){
                    1->{
                        ivIcon.visibility = View.VISIBLE
                        ivIcon.setImageResource(R.mipmap.richu)
                    }
                    4->{
                        ivIcon.visibility = View.VISIBLE
                        ivIcon.setImageResource(R.mipmap.rila)
                    }
                }
                tvName.text = item.lab
                tvTime.text = time
                holder.itemView.setOnClickListener {
                    // The list is disabled and re-enabled 1000 ms later through mHandler, but only
                    // while presenter is still non-null.
                    this@PrayFragment.recyclerView.isEnabled = false
                    mHandler.postDelayed({
                        if(presenter != null){
                            this@PrayFragment.recyclerView.isEnabled = true
                        }
                    },1000)
                    showActivity(AZanTimeSetActivity::class.java)
                }
            }

        }

        // Starts loading. Results come back through onGetPrayTime, updateTimeClock and
        // refreshTimeData.
        presenter?.tryGetData(requireContext())
    }

    override fun initPresenter() = PrayPresenter()

    @OnClick(R.id.iv_pray_switch)
    fun onViewClick(v:View){
        // Selected shows the clock layout and hides the list, and unselected does the reverse.
        // INVISIBLE keeps both in the layout.
        if(v.id == R.id.iv_pray_switch){
            ivPraySwitch.isSelected = !ivPraySwitch.isSelected
            rlPrayClock.visibility = if(ivPraySwitch.isSelected) View.VISIBLE else View.INVISIBLE
            rlPrayList.visibility = if(ivPraySwitch.isSelected) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops the one-second loop, which would otherwise keep calling the presenter and touching
        // views after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * MAIN delivery lets the handlers touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg : EventMsg){
        // Types 7, 12 and 28 reload through tryGetData, 14 redraws the dial from its own data, and
        // 16 asks the presenter to update the dial data. Other types are ignored.
        when(msg.type){
            7->{
                presenter?.tryGetData(requireActivity())
            }
            12, 28->{
                presenter?.tryGetData(requireActivity())
            }
            14->{
                zanTimeView.updateTime()
            }
            16->{
                presenter?.updateZanTimeData(requireContext());
            }
        }
    }


    override fun onGetPrayTime(list: List<PrayPeriodBean>) {
        // The presenter may call from any thread, so the list is swapped on the UI thread. If the
        // fragment has no activity, the update is dropped.
        activity?.runOnUiThread {
            @Suppress("UNCHECKED_CAST")
            (recyclerView.adapter as RecyclerBaseAdapter<PrayPeriodBean>).setList(list)
        }
    }

    override fun updateTimeClock(list: List<PrayPeriodBean>) {
        activity?.runOnUiThread{
            // Only each period's startMin is passed on, one TimeBean per period in list order.
            val zanTimeList = ArrayList<TimeBean>()
            for(item in list){
                val bean = TimeBean()
                bean.total_time = item.startMin
                zanTimeList.add(bean)
            }
            zanTimeView.updateTime(zanTimeList)
        }
    }

    override fun refreshTimeData(
        showItem: PrayPeriodBean?,
        date: String,
        totalProgress: Float,
        list: List<PrayPeriodBean>,
        remainTime: Int,
        offsetSec: Int
    ) {
        //当前
        tvDes.text = showItem?.lab
        // In 12-hour mode "15:40" shows as "03:40", while "12:10" and earlier hours are unchanged,
        // with no AM/PM suffix. A null showItem fails at arr!! and is caught, giving "".
        tvCurrentTime.text = if(presenter!!.is24Mode()) showItem?.time?.trim()?.toString() else {
            try{
                val arr = showItem?.time?.trim()?.toString()?.split(":")
                val h = Integer.parseInt(arr!![0])
                if(h > 12){
                    val hour = h - 12
                    "${if(hour >= 10) hour else "0$hour"}:${arr[1]}"
                }else{
                    showItem?.time?.trim()?.toString()
                }
            }catch (e:Exception){
                e.printStackTrace()
                ""
            }
        }
        tvYmd.text = date
        // Both R.array.pray and list need at least six entries, or indexing throws.
        val arr = resources.getStringArray(R.array.pray)
        tvTime1Des.text = arr[0]
        tvTime2Des.text = arr[1]
        tvTime3Des.text = arr[2]
        tvTime4Des.text = arr[3]
        tvTime5Des.text = arr[4]
        tvTime6Des.text = arr[5]

        tvTime1.text = list[0].correctTime
        tvTime2.text = list[1].correctTime
        tvTime3.text = list[2].correctTime
        tvTime4.text = list[3].correctTime
        tvTime5.text = list[4].correctTime
        tvTime6.text = list[5].correctTime

        // indexOf compares with equals. A null or absent showItem gives -1, so no row is selected,
        // and list[index] below would then throw.
        val index = list.indexOf(showItem)
        tvTime1.isSelected = index == 0
        tvTime1Des.isSelected = index == 0
        tvTime2.isSelected = index == 1
        tvTime2Des.isSelected = index == 1
        tvTime3.isSelected = index == 2
        tvTime3Des.isSelected = index == 2
        tvTime4.isSelected = index == 3
        tvTime4Des.isSelected = index == 3
        tvTime5.isSelected = index == 4
        tvTime5Des.isSelected = index == 4
        tvTime6.isSelected = index == 5
        tvTime6Des.isSelected = index == 5

        // For example offsetSec 3725 gives h 1, m 2, s 5, shown as "+01:02:05".
        val h = offsetSec / 60 / 60
        val m = offsetSec /60 %60
        val s = offsetSec %60
        tvOffset.text = "+${if(h>=10) h else "0$h"}:${if(m>=10) m else "0$m"}:${if(s>=10) s else "0$s"}"



        // totalProgress is the dial angle in degrees and is reused below to derive the clock
        // hands.
        setIndicator(totalProgress)
        //剩余时间
        val hr = remainTime / 60
        val mi = remainTime %60
        tvRemainTime.text = "${if(hr > 0) "${hr}h " else ""}${mi}m"

        tvPrayDes.text = "To ${list[index].lab}"

        //哈里日
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        // Calendar.MONTH is zero-based, hence +1. The result must be "year-month-day" split by
        // "-", and a null result throws at !!.
        val huiliYmd = HuiliUtil.ConverTOhuili(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        val strArr = huiliYmd!!.split("-")
        // A result with month field 3 shows "day name-of-huiliMonthArr[2], year".
        tvHuili.text = "${strArr[2]} ${huiliMonthArr[strArr[1].toInt() - 1]}, ${strArr[0]}"

        // Maps the dial angle back to minutes of the day, with 180 degrees as minute 0 and 360
        // degrees as 1440 minutes. For example 270 gives 360 minutes. The hour hand then turns
        // 360/720*360 - 90 = 90 degrees, and the minute hand turns 0 - 90 = -90 degrees. Below 180
        // the minutes are negative, and Kotlin's % keeps that sign.
        val runedMin = ((totalProgress - 180)/360f) * 1440
        ivIndicatorHour.startAnimation(getRotateAnim(runedMin%(12*60) *1.0F/(12*60)*360f - 90))
        ivIndicatorMin.startAnimation(getRotateAnim(runedMin%60 *1.0F/60*360f - 90))

        tvCurrentTimeDes.text = list[index].lab
        // lastMin is the start of the previous period, wrapping to the last item when the current
        // one is first. p is that start on a 12-hour dial, so 300 minutes gives 150 degrees.
        val lastMin = if(index == 0) list[list.size-1].startMin else list[index-1].startMin
        val p = ((((lastMin%(12*60))* 1.0F)/(12*60))*360f).toInt()
        // A span crossing midnight adds the remainder of the day. For example lastMin 1200 and a
        // first-period start of 300 give 540 minutes, a sweep of 270 degrees. A plain span from
        // 300 to 720 is 420 minutes, or 210 degrees.
        val allMin = if(list[index].startMin < lastMin){
            1440 - lastMin + list[0].startMin
        }else{
            list[index].startMin - lastMin
        }
        progressDuration.setProgress(p, (((allMin * 1.0F)/(12*60)) * 360f).toInt())

        tvDayAr.text = strArr[2]
        tvYmdAr.text = "${strArr[0]}  ${huiliMonthArr[strArr[1].toInt() - 1]}"
    }


    override fun onGetDate(week : String,month : String,year : Int,day : Int) {

        tvDay.text = day.toString()
        tvMonthYear.text = "$month $year"
        tvWeek.text = week
        // Formats the time at the moment of the call. The 12-hour pattern "hh" gives 01 to 12 with
        // no AM/PM marker.
        tvClockTime.text =
            if(presenter!!.is24Mode()) SimpleDateFormat("HH:mm",Locale.ENGLISH).format(Date()) else SimpleDateFormat("hh:mm",Locale.ENGLISH).format(Date())
    }

    /**
     * 获取旋转动画
     */
    private fun getRotateAnim(progress:Float) : Animation {
        // Equal start and end angles with zero duration and fillAfter make this an instant,
        // persistent rotation about the view's centre, not a moving animation.
        val rotateAnimation = RotateAnimation(
            progress,
            progress,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = 0
        rotateAnimation.repeatCount = 0
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.detachWallpaper = true
        return rotateAnimation
    }


    private fun setIndicator(progress:Float){
        // Applies the same instant rotation to the main pointer at the dial angle, and makes the
        // pointer visible on its first update.
        val rotateAnimation = RotateAnimation(
            progress,
            progress,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = 0
        rotateAnimation.repeatCount = 0
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.detachWallpaper = true
        ivIndicator.visibility = View.VISIBLE
        ivIndicator.startAnimation(rotateAnimation)
    }
}
