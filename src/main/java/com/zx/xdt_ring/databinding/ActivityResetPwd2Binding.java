/*
 * Wraps the ConstraintLayout root of the activity_reset_pwd2 layout and exposes no child views, so
 * inflating or binding only hands back that root. Each inflate call builds the view and passes it
 * to bind, which checks it for null and casts it.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zx.xdt_ring.R;

public final class ActivityResetPwd2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityResetPwd2Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityResetPwd2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetPwd2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root from the parent's
        // layout params while still returning the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.activity_reset_pwd2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResetPwd2Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityResetPwd2Binding((ConstraintLayout) rootView);
    }
}
