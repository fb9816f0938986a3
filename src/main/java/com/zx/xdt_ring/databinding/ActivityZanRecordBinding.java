/*
 * Binds the activity_zan_record layout to typed fields: a BarChart, two RecyclerViews, two
 * LinearLayout containers and five text views under a RelativeLayout root. inflate builds the
 * layout and passes its root to bind. bind looks up ten ids in field order and returns an instance
 * only when all of them are present. The first missing id stops the search and is reported in a
 * NullPointerException. Each field is final and assigned once in the private constructor, so every
 * reference stays tied to the tree that bind was given.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.zx.xdt_ring.R;

public final class ActivityZanRecordBinding implements ViewBinding {
    /**
     * The private root, exposed as a RelativeLayout through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BarChart barChart;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final LinearLayout llTimes;

    @NonNull
    public final RecyclerView recyclerDate;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvDateDes;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvTimes;

    /**
     * Private: bind is the only caller, and it passes only non-null views.
     */
    private ActivityZanRecordBinding(@NonNull RelativeLayout rootView,
            @NonNull BarChart barChart, @NonNull LinearLayout llDate,
            @NonNull LinearLayout llTimes, @NonNull RecyclerView recyclerDate,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvDateDes, @NonNull TextView tvDay,
            @NonNull TextView tvDes, @NonNull TextView tvMonth, @NonNull TextView tvTimes) {
      this.rootView = rootView;
      this.barChart = barChart;
      this.llDate = llDate;
      this.llTimes = llTimes;
      this.recyclerDate = recyclerDate;
      this.recyclerView = recyclerView;
      this.tvDateDes = tvDateDes;
      this.tvDay = tvDay;
      this.tvDes = tvDes;
      this.tvMonth = tvMonth;
      this.tvTimes = tvTimes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityZanRecordBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZanRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // False makes inflate return the layout's root instead of parent, with parent used only for
      // layout params. The branch below then attaches the root.
      View root = inflater.inflate(R.layout.activity_zan_record, parent, false);
      // A true attachToParent requires a non-null parent.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * rootView must be a RelativeLayout. bar_chart must be a BarChart or subclass, and the two
     * lists androidx RecyclerViews. A view of another class under one of these ids throws
     * ClassCastException, not the missing-view error.
     */
    @NonNull
    public static ActivityZanRecordBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below, with its id kept in id.
      int id;
      missingId: {
        // bar_chart is checked first. If it and tv_times were both absent, the error would name
        // bar_chart and the later lookups would never run.
        id = R.id.bar_chart;
        BarChart barChart = ViewBindings.findChildViewById(rootView, id);
        if (barChart == null) {
          break missingId;
        }

        id = R.id.ll_date;
        LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
        if (llDate == null) {
          break missingId;
        }

        id = R.id.ll_times;
        LinearLayout llTimes = ViewBindings.findChildViewById(rootView, id);
        if (llTimes == null) {
          break missingId;
        }

        id = R.id.recycler_date;
        RecyclerView recyclerDate = ViewBindings.findChildViewById(rootView, id);
        if (recyclerDate == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        // recycler_view is a separate id from recycler_date, and both must be present even though
        // they share the RecyclerView type.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.tv_date_des;
        TextView tvDateDes = ViewBindings.findChildViewById(rootView, id);
        if (tvDateDes == null) {
          break missingId;
        }

        id = R.id.tv_day;
        TextView tvDay = ViewBindings.findChildViewById(rootView, id);
        if (tvDay == null) {
          break missingId;
        }

        id = R.id.tv_des;
        TextView tvDes = ViewBindings.findChildViewById(rootView, id);
        if (tvDes == null) {
          break missingId;
        }

        id = R.id.tv_month;
        TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
        if (tvMonth == null) {
          break missingId;
        }

        id = R.id.tv_times;
        TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
        if (tvTimes == null) {
          break missingId;
        }

        return new ActivityZanRecordBinding((RelativeLayout) rootView, barChart, llDate, llTimes,
            recyclerDate, recyclerView, tvDateDes, tvDay, tvDes, tvMonth, tvTimes);
      }
      // id still holds the id of the lookup that broke out; getResourceName renders it as
      // package:id/entry for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
