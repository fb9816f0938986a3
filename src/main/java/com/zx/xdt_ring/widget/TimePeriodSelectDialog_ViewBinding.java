package com.zx.xdt_ring.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.wheel.WheelView;

/**
 * ButterKnife binding for TimePeriodSelectDialog. It fills the four wheel fields and routes
 * btn_confirm clicks to onViewClick.
 */
public final class TimePeriodSelectDialog_ViewBinding implements Unbinder {
  private TimePeriodSelectDialog target;

  private View btnConfirm;

  public TimePeriodSelectDialog_ViewBinding(TimePeriodSelectDialog target) {
    // Looks views up under the dialog window's decor view, so the dialog's content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimePeriodSelectDialog_ViewBinding(final TimePeriodSelectDialog target, View source) {
    this.target = target;

    // Throws if the id is absent from source or is not a WheelView. The quoted text names the
    // field in that error.
    target.wheelStartHour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheelStartHour'", WheelView.class);
    target.wheelStartMin = Utils.findRequiredViewAsType(source, R.id.wheel_start_min, "field 'wheelStartMin'", WheelView.class);
    target.wheelEndHour = Utils.findRequiredViewAsType(source, R.id.wheel_end_hour, "field 'wheelEndHour'", WheelView.class);
    target.wheelEndMin = Utils.findRequiredViewAsType(source, R.id.wheel_end_min, "field 'wheelEndMin'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    btnConfirm = view;
    // Debounced, so taps in quick succession reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePeriodSelectDialog target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelStartHour = null;
    target.wheelStartMin = null;
    target.wheelEndHour = null;
    target.wheelEndMin = null;

    // The listener captures target, so it is removed to stop the button holding the dialog.
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
