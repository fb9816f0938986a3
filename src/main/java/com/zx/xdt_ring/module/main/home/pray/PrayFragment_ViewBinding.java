package com.zx.xdt_ring.module.main.home.pray;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.AZanCircleView;
import com.zx.xdt_ring.widget.ProgressDurationView;

/**
 * Binds the fragment's views and the switch click handler. Unbind drops both the field references
 * and the listener.
 */
public final class PrayFragment_ViewBinding implements Unbinder {
    private PrayFragment target;

    /**
     * Kept only so unbind can detach the click listener, since the fragment's own field is nulled
     * before that happens.
     */
    private View viewPraySwitch;

    public PrayFragment_ViewBinding(final PrayFragment target, View source) {
        this.target = target;

        View view;
        // Fetched untyped first because the same view backs both the field and the click handler.
        // castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_pray_switch, "field 'ivPraySwitch' and method 'onViewClick'");
        target.ivPraySwitch = Utils.castView(view, R.id.iv_pray_switch, "field 'ivPraySwitch'", ImageView.class);
        viewPraySwitch = view;
        // Debounced, so rapid repeat taps are dropped rather than calling onViewClick several
        // times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Every view below is required. A missing id or a wrong type throws during binding, and
        // fields after the failing one stay unset.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rlPrayClock = Utils.findRequiredViewAsType(source, R.id.rl_pray_clock, "field 'rlPrayClock'", RelativeLayout.class);
        target.rlPrayList = Utils.findRequiredViewAsType(source, R.id.rl_pray_list, "field 'rlPrayList'", RelativeLayout.class);
        target.zanTimeView = Utils.findRequiredViewAsType(source, R.id.zan_circle_view, "field 'zanTimeView'", AZanCircleView.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
        target.tvYmd = Utils.findRequiredViewAsType(source, R.id.tv_ymd, "field 'tvYmd'", TextView.class);
        // Field and id names differ here and for tvYmdAr. The quoted description names the field,
        // while the lookup uses the id.
        target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tv_time_clock, "field 'tvClockTime'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvOffset = Utils.findRequiredViewAsType(source, R.id.tv_offset, "field 'tvOffset'", TextView.class);
        target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
        target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
        target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTime4'", TextView.class);
        target.tvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time5, "field 'tvTime5'", TextView.class);
        target.tvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time6, "field 'tvTime6'", TextView.class);
        target.tvTime1Des = Utils.findRequiredViewAsType(source, R.id.tv_time1_des, "field 'tvTime1Des'", TextView.class);
        target.tvTime2Des = Utils.findRequiredViewAsType(source, R.id.tv_time2_des, "field 'tvTime2Des'", TextView.class);
        target.tvTime3Des = Utils.findRequiredViewAsType(source, R.id.tv_time3_des, "field 'tvTime3Des'", TextView.class);
        target.tvTime4Des = Utils.findRequiredViewAsType(source, R.id.tv_time4_des, "field 'tvTime4Des'", TextView.class);
        target.tvTime5Des = Utils.findRequiredViewAsType(source, R.id.tv_time5_des, "field 'tvTime5Des'", TextView.class);
        target.tvTime6Des = Utils.findRequiredViewAsType(source, R.id.tv_time6_des, "field 'tvTime6Des'", TextView.class);
        target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
        target.tvPrayDes = Utils.findRequiredViewAsType(source, R.id.tv_pray_des, "field 'tvPrayDes'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvMonthYear = Utils.findRequiredViewAsType(source, R.id.tv_month_year, "field 'tvMonthYear'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.tvHuili = Utils.findRequiredViewAsType(source, R.id.tv_huili, "field 'tvHuili'", TextView.class);
        target.ivIndicatorHour = Utils.findRequiredViewAsType(source, R.id.iv_indicator_hour, "field 'ivIndicatorHour'", ImageView.class);
        target.ivIndicatorMin = Utils.findRequiredViewAsType(source, R.id.iv_indicator_min, "field 'ivIndicatorMin'", ImageView.class);
        target.tvCurrentTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_current_time_des, "field 'tvCurrentTimeDes'", TextView.class);
        target.progressDuration = Utils.findRequiredViewAsType(source, R.id.progress_duration, "field 'progressDuration'", ProgressDurationView.class);
        target.tvDayAr = Utils.findRequiredViewAsType(source, R.id.tv_day_ar, "field 'tvDayAr'", TextView.class);
        target.tvYmdAr = Utils.findRequiredViewAsType(source, R.id.tv_month_year_ar, "field 'tvYmdAr'", TextView.class);
    }

    @Override
    public void unbind() {
        PrayFragment target = this.target;
        // Calling unbind twice throws. target is cleared before the fields, so a repeat call
        // always hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPraySwitch = null;
        target.recyclerView = null;
        target.rlPrayClock = null;
        target.rlPrayList = null;
        target.zanTimeView = null;
        target.tvCurrentTime = null;
        target.tvYmd = null;
        target.tvClockTime = null;
        target.tvDes = null;
        target.tvOffset = null;
        target.ivIndicator = null;
        target.tvTime1 = null;
        target.tvTime2 = null;
        target.tvTime3 = null;
        target.tvTime4 = null;
        target.tvTime5 = null;
        target.tvTime6 = null;
        target.tvTime1Des = null;
        target.tvTime2Des = null;
        target.tvTime3Des = null;
        target.tvTime4Des = null;
        target.tvTime5Des = null;
        target.tvTime6Des = null;
        target.tvRemainTime = null;
        target.tvPrayDes = null;
        target.tvDay = null;
        target.tvMonthYear = null;
        target.tvWeek = null;
        target.tvHuili = null;
        target.ivIndicatorHour = null;
        target.ivIndicatorMin = null;
        target.tvCurrentTimeDes = null;
        target.progressDuration = null;
        target.tvDayAr = null;
        target.tvYmdAr = null;

        // The constructor always assigns viewPraySwitch, so it is non-null on the first unbind.
        // Detaching the listener stops later taps from reaching the fragment.
        viewPraySwitch.setOnClickListener(null);
        viewPraySwitch = null;
    }
}
