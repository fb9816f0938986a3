package com.zx.xdt_ring.module.main.home.orientation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;

/**
 * Binds the fragment's view fields from its inflated layout and clears them again on unbind.
 */
public final class OrientationFragment_ViewBinding implements Unbinder {
    private OrientationFragment target;

    public OrientationFragment_ViewBinding(OrientationFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so iv_sensor must
        // be a RelativeLayout.
        target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", RelativeLayout.class);
        target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvAngel = Utils.findRequiredViewAsType(source, R.id.tv_angel, "field 'tvAngel'", TextView.class);
        target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrientationFragment target = this.target;
        // A second unbind fails here because target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSensor = null;
        target.tvCityName = null;
        target.tvLoc = null;
        target.tvDistance = null;
        target.tvAngel = null;
        target.ivIndicator = null;
    }
}
