/*
 * Gives typed access to the layout_pray_date_ar layout: a LinearLayout root with two
 * NoSpaceTextView children. inflate creates the tree and passes it to bind, which finds tv_day_ar
 * and then tv_month_year_ar and throws if either is absent. A returned binding therefore has both
 * fields set.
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

public final class LayoutPrayDateArBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoSpaceTextView tvDayAr;

  @NonNull
  public final NoSpaceTextView tvMonthYearAr;

  private LayoutPrayDateArBinding(@NonNull LinearLayout rootView,
      @NonNull NoSpaceTextView tvDayAr, @NonNull NoSpaceTextView tvMonthYearAr) {
    this.rootView = rootView;
    this.tvDayAr = tvDayAr;
    this.tvMonthYearAr = tvMonthYearAr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrayDateArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrayDateArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.layout_pray_date_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrayDateArBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it at the missing view. If tv_day_ar is
    // absent, tv_month_year_ar is never searched.
    missingId: {
      id = R.id.tv_day_ar;
      NoSpaceTextView tvDayAr = ViewBindings.findChildViewById(rootView, id);
      if (tvDayAr == null) {
        break missingId;
      }

      id = R.id.tv_month_year_ar;
      NoSpaceTextView tvMonthYearAr = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYearAr == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout or it throws ClassCastException.
      return new LayoutPrayDateArBinding((LinearLayout) rootView, tvDayAr, tvMonthYearAr);
    }
    // The resource name, e.g. "com.zx.xdt_ring:id/tv_month_year_ar", makes the error identify the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
