/*
 * Binds the layout_clock_time layout: a LinearLayout root containing llTimelayout and fourteen
 * NoSpaceTextView children, namely tvPrayDes, tvRemainTime and six numbered time views each paired
 * with a Des view. inflate hands the inflated root to bind, which looks the fifteen children up
 * one at a time and builds the binding only when all are present. Every field is final and set
 * once in the private constructor, so callers read the views directly and can only get a binding
 * through inflate or bind.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.NoSpaceTextView;

public final class LayoutClockTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimelayout;

  @NonNull
  public final NoSpaceTextView tvPrayDes;

  @NonNull
  public final NoSpaceTextView tvRemainTime;

  /**
   * tvTime1 to tvTime6 each have a matching Des view; bind fetches each pair together, time view
   * first.
   */
  @NonNull
  public final NoSpaceTextView tvTime1;

  @NonNull
  public final NoSpaceTextView tvTime1Des;

  @NonNull
  public final NoSpaceTextView tvTime2;

  @NonNull
  public final NoSpaceTextView tvTime2Des;

  @NonNull
  public final NoSpaceTextView tvTime3;

  @NonNull
  public final NoSpaceTextView tvTime3Des;

  @NonNull
  public final NoSpaceTextView tvTime4;

  @NonNull
  public final NoSpaceTextView tvTime4Des;

  @NonNull
  public final NoSpaceTextView tvTime5;

  @NonNull
  public final NoSpaceTextView tvTime5Des;

  @NonNull
  public final NoSpaceTextView tvTime6;

  @NonNull
  public final NoSpaceTextView tvTime6Des;

  /**
   * Private so that a binding can only come from bind, which has already checked every argument
   * against null.
   */
  private LayoutClockTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimelayout, @NonNull NoSpaceTextView tvPrayDes,
      @NonNull NoSpaceTextView tvRemainTime, @NonNull NoSpaceTextView tvTime1,
      @NonNull NoSpaceTextView tvTime1Des, @NonNull NoSpaceTextView tvTime2,
      @NonNull NoSpaceTextView tvTime2Des, @NonNull NoSpaceTextView tvTime3,
      @NonNull NoSpaceTextView tvTime3Des, @NonNull NoSpaceTextView tvTime4,
      @NonNull NoSpaceTextView tvTime4Des, @NonNull NoSpaceTextView tvTime5,
      @NonNull NoSpaceTextView tvTime5Des, @NonNull NoSpaceTextView tvTime6,
      @NonNull NoSpaceTextView tvTime6Des) {
    this.rootView = rootView;
    this.llTimelayout = llTimelayout;
    this.tvPrayDes = tvPrayDes;
    this.tvRemainTime = tvRemainTime;
    this.tvTime1 = tvTime1;
    this.tvTime1Des = tvTime1Des;
    this.tvTime2 = tvTime2;
    this.tvTime2Des = tvTime2Des;
    this.tvTime3 = tvTime3;
    this.tvTime3Des = tvTime3Des;
    this.tvTime4 = tvTime4;
    this.tvTime4Des = tvTime4Des;
    this.tvTime5 = tvTime5;
    this.tvTime5Des = tvTime5Des;
    this.tvTime6 = tvTime6;
    this.tvTime6Des = tvTime6Des;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClockTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClockTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root rather than parent; addView then attaches
    // it on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_clock_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClockTimeBinding bind(@NonNull View rootView) {
    int id;
    // If tv_time4_des is missing, the lookups for the first ten views succeed, id is then set to
    // R.id.tv_time4_des, the lookup returns null and break jumps to the throw carrying that ID.
    missingId: {
      id = R.id.ll_timelayout;
      // findChildViewById searches the views beneath rootView, so each ID must belong to a
      // descendant of the root rather than the root itself.
      LinearLayout llTimelayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimelayout == null) {
        break missingId;
      }

      id = R.id.tv_pray_des;
      NoSpaceTextView tvPrayDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPrayDes == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      NoSpaceTextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      NoSpaceTextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time1_des;
      NoSpaceTextView tvTime1Des = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1Des == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      NoSpaceTextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time2_des;
      NoSpaceTextView tvTime2Des = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2Des == null) {
        break missingId;
      }

      id = R.id.tv_time3;
      NoSpaceTextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tv_time3_des;
      NoSpaceTextView tvTime3Des = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3Des == null) {
        break missingId;
      }

      id = R.id.tv_time4;
      NoSpaceTextView tvTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4 == null) {
        break missingId;
      }

      id = R.id.tv_time4_des;
      NoSpaceTextView tvTime4Des = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4Des == null) {
        break missingId;
      }

      id = R.id.tv_time5;
      NoSpaceTextView tvTime5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime5 == null) {
        break missingId;
      }

      id = R.id.tv_time5_des;
      NoSpaceTextView tvTime5Des = ViewBindings.findChildViewById(rootView, id);
      if (tvTime5Des == null) {
        break missingId;
      }

      id = R.id.tv_time6;
      NoSpaceTextView tvTime6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime6 == null) {
        break missingId;
      }

      id = R.id.tv_time6_des;
      NoSpaceTextView tvTime6Des = ViewBindings.findChildViewById(rootView, id);
      if (tvTime6Des == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new LayoutClockTimeBinding((LinearLayout) rootView, llTimelayout, tvPrayDes,
          tvRemainTime, tvTime1, tvTime1Des, tvTime2, tvTime2Des, tvTime3, tvTime3Des, tvTime4,
          tvTime4Des, tvTime5, tvTime5Des, tvTime6, tvTime6Des);
    }
    // getResourceName gives a readable name for the first missing ID, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
