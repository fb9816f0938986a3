package com.zx.xdt_ring.module.zan_in_time.vibrate_set;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;

public final class VibrateActivity_ViewBinding implements Unbinder {
    private VibrateActivity target;

    private View viewBack;
    private View viewConfirm;

    /**
     * Uses the window's decor view as the lookup root. Call it only after the content view is set,
     * or every required lookup throws.
     */
    public VibrateActivity_ViewBinding(VibrateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VibrateActivity_ViewBinding(final VibrateActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etVibrateCount = Utils.findRequiredViewAsType(source, R.id.et_vibrate_count, "field 'etVibrateCount'", EditText.class);
        target.switchRemind = Utils.findRequiredViewAsType(source, R.id.switch_remind, "field 'switchRemind'", Switch.class);
        target.switchClear = Utils.findRequiredViewAsType(source, R.id.switch_long_press, "field 'switchClear'", Switch.class);
        target.switchUnlock = Utils.findRequiredViewAsType(source, R.id.switch_click_unlock, "field 'switchUnlock'", Switch.class);
        target.llLongPress = Utils.findRequiredViewAsType(source, R.id.ll_long_press_reset, "field 'llLongPress'", LinearLayout.class);
        target.llClickUnlock = Utils.findRequiredViewAsType(source, R.id.ll_click_unlock, "field 'llClickUnlock'", LinearLayout.class);
        // Back and confirm both route to onViewClick, which receives the clicked view to tell them
        // apart. Neither view is stored on the activity, only here for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VibrateActivity target = this.target;
        // A second unbind throws. Both listener views are cleared below so the buttons stop
        // calling into a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etVibrateCount = null;
        target.switchRemind = null;
        target.switchClear = null;
        target.switchUnlock = null;
        target.llLongPress = null;
        target.llClickUnlock = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
