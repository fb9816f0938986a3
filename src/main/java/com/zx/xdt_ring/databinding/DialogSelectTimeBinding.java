/*
 * Binds the dialog_select_time layout: a LinearLayout root with a confirm Button and two WheelView
 * pickers, wheelHour and wheelMin. Both inflate overloads lead to bind. bind resolves the button,
 * then the hour wheel, then the minute wheel, and constructs the binding only when all three are
 * found. Code using it can therefore set up both wheels and the button without null checks.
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

public final class DialogSelectTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMin;

  /**
   * Only bind creates instances, and only after all three lookups succeed.
   */
  private DialogSelectTimeBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull WheelView wheelHour, @NonNull WheelView wheelMin) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.wheelHour = wheelHour;
    this.wheelMin = wheelMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand when attachToParent is true; that path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view. If
    // wheel_hour is absent, wheel_min is never looked up and the message names wheel_hour.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_min;
      WheelView wheelMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelMin == null) {
        break missingId;
      }

      // The view handed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSelectTimeBinding((LinearLayout) rootView, btnConfirm, wheelHour, wheelMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
