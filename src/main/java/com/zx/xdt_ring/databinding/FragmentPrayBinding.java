/*
 * Gives typed access to the fragment_pray layout: a RelativeLayout root, four ImageViews, two
 * RelativeLayouts, a TextView, several views from the app's widget package and an included layout
 * wrapped in LayoutPrayNowBinding. bind walks the twelve ids in the same order as the
 * constructor's parameters, finding each view under rootView. For layout_top it binds the found
 * view through LayoutPrayNowBinding.bind before continuing. The walk stops at the first missing
 * id, whose resource name goes into the exception message. When all are found, the twelve views
 * and the root go into the private constructor.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.AZanCircleView;
import com.zx.xdt_ring.widget.NoSpaceTextView;
import com.zx.xdt_ring.widget.ProgressDurationView;

public final class FragmentPrayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivIndicatorHour;

  @NonNull
  public final ImageView ivIndicatorMin;

  @NonNull
  public final ImageView ivPraySwitch;

  /**
   * Holds a nested binding for the included layout rather than a View, so its children are reached
   * through that binding's fields.
   */
  @NonNull
  public final LayoutPrayNowBinding layoutTop;

  @NonNull
  public final ProgressDurationView progressDuration;

  @NonNull
  public final RelativeLayout rlPrayClock;

  @NonNull
  public final RelativeLayout rlPrayList;

  /**
   * Typed as NoSpaceTextView, so the view under tv_current_time_des must be that class or a
   * subclass. Otherwise bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final NoSpaceTextView tvCurrentTimeDes;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final NoSpaceTextView tvTimeClock;

  @NonNull
  public final AZanCircleView zanCircleView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what lets
   * each field be marked NonNull.
   */
  private FragmentPrayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIndicator,
      @NonNull ImageView ivIndicatorHour, @NonNull ImageView ivIndicatorMin,
      @NonNull ImageView ivPraySwitch, @NonNull LayoutPrayNowBinding layoutTop,
      @NonNull ProgressDurationView progressDuration, @NonNull RelativeLayout rlPrayClock,
      @NonNull RelativeLayout rlPrayList, @NonNull NoSpaceTextView tvCurrentTimeDes,
      @NonNull TextView tvOrigin, @NonNull NoSpaceTextView tvTimeClock,
      @NonNull AZanCircleView zanCircleView) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.ivIndicatorHour = ivIndicatorHour;
    this.ivIndicatorMin = ivIndicatorMin;
    this.ivPraySwitch = ivPraySwitch;
    this.layoutTop = layoutTop;
    this.progressDuration = progressDuration;
    this.rlPrayClock = rlPrayClock;
    this.rlPrayList = rlPrayList;
    this.tvCurrentTimeDes = tvCurrentTimeDes;
    this.tvOrigin = tvOrigin;
    this.tvTimeClock = tvTimeClock;
    this.zanCircleView = zanCircleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the result is this layout's root, which bind requires. When
    // attachToParent is true the root is added to parent afterwards, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.fragment_pray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrayBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break jumps to the error path with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.iv_indicator_hour;
      ImageView ivIndicatorHour = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorHour == null) {
        break missingId;
      }

      id = R.id.iv_indicator_min;
      ImageView ivIndicatorMin = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorMin == null) {
        break missingId;
      }

      id = R.id.iv_pray_switch;
      ImageView ivPraySwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivPraySwitch == null) {
        break missingId;
      }

      // Found as a plain View because it is handed to LayoutPrayNowBinding.bind below rather than
      // stored directly.
      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this call throws surfaces even when a later
      // id of this layout is also missing.
      LayoutPrayNowBinding binding_layoutTop = LayoutPrayNowBinding.bind(layoutTop);

      id = R.id.progress_duration;
      ProgressDurationView progressDuration = ViewBindings.findChildViewById(rootView, id);
      if (progressDuration == null) {
        break missingId;
      }

      id = R.id.rl_pray_clock;
      RelativeLayout rlPrayClock = ViewBindings.findChildViewById(rootView, id);
      if (rlPrayClock == null) {
        break missingId;
      }

      id = R.id.rl_pray_list;
      RelativeLayout rlPrayList = ViewBindings.findChildViewById(rootView, id);
      if (rlPrayList == null) {
        break missingId;
      }

      id = R.id.tv_current_time_des;
      NoSpaceTextView tvCurrentTimeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTimeDes == null) {
        break missingId;
      }

      id = R.id.tv_origin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tv_time_clock;
      NoSpaceTextView tvTimeClock = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClock == null) {
        break missingId;
      }

      id = R.id.zan_circle_view;
      AZanCircleView zanCircleView = ViewBindings.findChildViewById(rootView, id);
      if (zanCircleView == null) {
        break missingId;
      }

      // The root cast assumes fragment_pray has a RelativeLayout root; a different root type
      // throws ClassCastException here.
      return new FragmentPrayBinding((RelativeLayout) rootView, ivIndicator, ivIndicatorHour,
          ivIndicatorMin, ivPraySwitch, binding_layoutTop, progressDuration, rlPrayClock, rlPrayList,
          tvCurrentTimeDes, tvOrigin, tvTimeClock, zanCircleView);
    }
    // For example, if tv_origin is absent, id is R.id.tv_origin and the message ends with the
    // resource name package:id/tv_origin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
