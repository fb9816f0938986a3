/*
 * Gives typed access to the layout_pray_date layout: a LinearLayout root with three
 * NoSpaceTextView children for day, month-year and week. The inflate overloads build the tree and
 * pass it to bind. bind looks up tv_day, tv_month_year and tv_week in that order and throws on the
 * first one missing, so a returned binding holds all three.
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

public final class LayoutPrayDateBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoSpaceTextView tvDay;

  @NonNull
  public final NoSpaceTextView tvMonthYear;

  @NonNull
  public final NoSpaceTextView tvWeek;

  private LayoutPrayDateBinding(@NonNull LinearLayout rootView, @NonNull NoSpaceTextView tvDay,
      @NonNull NoSpaceTextView tvMonthYear, @NonNull NoSpaceTextView tvWeek) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvMonthYear = tvMonthYear;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrayDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrayDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach forced off lets parent contribute layout params. A true attachToParent
    // then adds the view below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pray_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrayDateBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id at the first view not found and
    // skips the later lookups.
    missingId: {
      id = R.id.tv_day;
      NoSpaceTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_month_year;
      NoSpaceTextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      id = R.id.tv_week;
      NoSpaceTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // All three views were found by this point; the root must be a LinearLayout for the cast to
      // succeed.
      return new LayoutPrayDateBinding((LinearLayout) rootView, tvDay, tvMonthYear, tvWeek);
    }
    // For instance, if tv_week is missing, the name is "com.zx.xdt_ring:id/tv_week".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
