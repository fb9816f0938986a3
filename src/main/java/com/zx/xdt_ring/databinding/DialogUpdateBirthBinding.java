/*
 * Binds the dialog_update_birth layout: a LinearLayout root with a TextView, tvBirth, and three
 * WheelView pickers for day, month and year. Both inflate overloads build the tree, and bind
 * resolves tv_birth, wheel_day, wheel_month and wheel_year in that order. The binding is
 * constructed only when all four exist; otherwise bind throws, naming the first missing id.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.wheel.WheelView;

public final class DialogUpdateBirthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  /**
   * The wheel parameters come day, month, year, as bind passes them. All four are non-null because
   * bind checks each one before calling.
   */
  private DialogUpdateBirthBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBirth,
      @NonNull WheelView wheelDay, @NonNull WheelView wheelMonth, @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.tvBirth = tvBirth;
    this.wheelDay = wheelDay;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; the caller attaches it wherever the dialog needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Setting attachToParent to true also requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_update_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBirthBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first failed lookup. For example, with wheel_month absent,
    // tv_birth and wheel_day resolve, wheel_year is never looked up, and the message names
    // wheel_month.
    missingId: {
      id = R.id.tv_birth;
      TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.wheel_day;
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      // The view handed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogUpdateBirthBinding((LinearLayout) rootView, tvBirth, wheelDay, wheelMonth,
          wheelYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
