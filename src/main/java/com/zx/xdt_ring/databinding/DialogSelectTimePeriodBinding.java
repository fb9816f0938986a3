/*
 * Binds the dialog_select_time_period layout: a LinearLayout root holding a confirm Button and
 * four WheelView pickers, one pair for the start of the period and one for the end. Both inflate
 * overloads hand the inflated tree to bind. bind resolves the five views in a fixed order and
 * returns a binding only when all of them are found. The views are exposed as final public fields,
 * so holders use them directly without further lookups.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.wheel.WheelView;

public final class DialogSelectTimePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final WheelView wheelEndHour;

  @NonNull
  public final WheelView wheelEndMin;

  @NonNull
  public final WheelView wheelStartHour;

  @NonNull
  public final WheelView wheelStartMin;

  /**
   * The wheel arguments come end hour, end minute, start hour, start minute, matching the call in
   * bind. Because all four share the WheelView type, swapping two of them would still compile but
   * would cross-wire the fields.
   */
  private DialogSelectTimePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull WheelView wheelEndHour,
      @NonNull WheelView wheelEndMin, @NonNull WheelView wheelStartHour,
      @NonNull WheelView wheelStartMin) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.wheelEndHour = wheelEndHour;
    this.wheelEndMin = wheelEndMin;
    this.wheelStartHour = wheelStartHour;
    this.wheelStartMin = wheelStartMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true; a null parent on that
    // path fails at addView.
    View root = inflater.inflate(R.layout.dialog_select_time_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTimePeriodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button, end hour, end minute, start hour, start minute, and the first null
    // breaks out with id still set to that view's id. For example, if both start wheels are
    // missing, the message names wheel_start_hour only.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.wheel_end_hour;
      WheelView wheelEndHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelEndHour == null) {
        break missingId;
      }

      id = R.id.wheel_end_min;
      WheelView wheelEndMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelEndMin == null) {
        break missingId;
      }

      id = R.id.wheel_start_hour;
      WheelView wheelStartHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelStartHour == null) {
        break missingId;
      }

      id = R.id.wheel_start_min;
      WheelView wheelStartMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelStartMin == null) {
        break missingId;
      }

      // The view passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSelectTimePeriodBinding((LinearLayout) rootView, btnConfirm, wheelEndHour,
          wheelEndMin, wheelStartHour, wheelStartMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
