package com.zx.xdt_ring.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.wheel.WheelView;

/**
 * ButterKnife binding for TimeSelectDialog. It fills the hour and minute wheels and routes
 * btn_confirm to onViewClick.
 */
public final class TimeSelectDialog_ViewBinding implements Unbinder {
  private TimeSelectDialog target;

  private View btnConfirm;

  public TimeSelectDialog_ViewBinding(TimeSelectDialog target) {
    // Uses the window's decor view, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimeSelectDialog_ViewBinding(final TimeSelectDialog target, View source) {
    this.target = target;

    // Throws when the id is missing or is not a WheelView.
    target.wheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'wheelHour'", WheelView.class);
    target.wheelMin = Utils.findRequiredViewAsType(source, R.id.wheel_min, "field 'wheelMin'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelHour = null;
    target.wheelMin = null;

    // Removed because the listener holds target.
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
