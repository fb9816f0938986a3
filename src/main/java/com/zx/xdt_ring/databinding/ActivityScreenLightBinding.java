/*
 * Binds the activity_screen_light layout. inflate creates the tree and bind resolves twelve
 * descendant views: one confirm button, five ImageViews, five LinearLayout rows and one TextView.
 * Each is looked up by ID, and all of them, plus the root, go into final fields through the
 * private constructor. A binding exists only if every lookup succeeds; otherwise bind throws
 * before construction. The ivSc* images and ll* rows come in pairs sharing the suffixes 10sec,
 * 30sec, 1min, 2min and 5min, and callers reach them through these public fields.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityScreenLightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    /**
     * ivSc10sec pairs with ll10sec, ivSc1min with llSc1min, and so on. Keeping those pairs
     * consistent matters when changing the layout, because each field is resolved from a distinct
     * ID.
     */
    @NonNull
    public final ImageView ivSc10sec;

    @NonNull
    public final ImageView ivSc1min;

    @NonNull
    public final ImageView ivSc2min;

    @NonNull
    public final ImageView ivSc30sec;

    @NonNull
    public final ImageView ivSc5min;

    /**
     * Unlike the other rows, this field and its ID omit the sc segment: it is resolved from
     * R.id.ll_10sec, not ll_sc_10sec.
     */
    @NonNull
    public final LinearLayout ll10sec;

    @NonNull
    public final LinearLayout llSc1min;

    @NonNull
    public final LinearLayout llSc2min;

    @NonNull
    public final LinearLayout llSc30sec;

    @NonNull
    public final LinearLayout llSc5min;

    @NonNull
    public final TextView tvVibrateTwice;

    /**
     * Argument order must match the call at the end of bind, because several parameters share a
     * type and a swap would compile without error.
     */
    private ActivityScreenLightBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull ImageView ivSc10sec, @NonNull ImageView ivSc1min, @NonNull ImageView ivSc2min,
            @NonNull ImageView ivSc30sec, @NonNull ImageView ivSc5min,
            @NonNull LinearLayout ll10sec, @NonNull LinearLayout llSc1min,
            @NonNull LinearLayout llSc2min, @NonNull LinearLayout llSc30sec,
            @NonNull LinearLayout llSc5min, @NonNull TextView tvVibrateTwice) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.ivSc10sec = ivSc10sec;
        this.ivSc1min = ivSc1min;
        this.ivSc2min = ivSc2min;
        this.ivSc30sec = ivSc30sec;
        this.ivSc5min = ivSc5min;
        this.ll10sec = ll10sec;
        this.llSc1min = llSc1min;
        this.llSc2min = llSc2min;
        this.llSc30sec = llSc30sec;
        this.llSc5min = llSc5min;
        this.tvVibrateTwice = tvVibrateTwice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityScreenLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScreenLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching returns the layout root itself, which bind
        // requires. Attachment is then done by hand only when requested.
        View root = inflater.inflate(R.layout.activity_screen_light, parent, false);
        // A null parent with attachToParent true would make addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScreenLightBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // Twelve lookups run in field order. The first null result breaks out with id still set to
        // that view's ID, and the views resolved earlier are discarded.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.iv_sc_10sec;
            ImageView ivSc10sec = ViewBindings.findChildViewById(rootView, id);
            if (ivSc10sec == null) {
                break missingId;
            }

            id = R.id.iv_sc_1min;
            ImageView ivSc1min = ViewBindings.findChildViewById(rootView, id);
            if (ivSc1min == null) {
                break missingId;
            }

            id = R.id.iv_sc_2min;
            ImageView ivSc2min = ViewBindings.findChildViewById(rootView, id);
            if (ivSc2min == null) {
                break missingId;
            }

            id = R.id.iv_sc_30sec;
            ImageView ivSc30sec = ViewBindings.findChildViewById(rootView, id);
            if (ivSc30sec == null) {
                break missingId;
            }

            id = R.id.iv_sc_5min;
            ImageView ivSc5min = ViewBindings.findChildViewById(rootView, id);
            if (ivSc5min == null) {
                break missingId;
            }

            id = R.id.ll_10sec;
            LinearLayout ll10sec = ViewBindings.findChildViewById(rootView, id);
            if (ll10sec == null) {
                break missingId;
            }

            id = R.id.ll_sc_1min;
            LinearLayout llSc1min = ViewBindings.findChildViewById(rootView, id);
            if (llSc1min == null) {
                break missingId;
            }

            id = R.id.ll_sc_2min;
            LinearLayout llSc2min = ViewBindings.findChildViewById(rootView, id);
            if (llSc2min == null) {
                break missingId;
            }

            id = R.id.ll_sc_30sec;
            LinearLayout llSc30sec = ViewBindings.findChildViewById(rootView, id);
            if (llSc30sec == null) {
                break missingId;
            }

            id = R.id.ll_sc_5min;
            LinearLayout llSc5min = ViewBindings.findChildViewById(rootView, id);
            if (llSc5min == null) {
                break missingId;
            }

            id = R.id.tv_vibrate_twice;
            TextView tvVibrateTwice = ViewBindings.findChildViewById(rootView, id);
            if (tvVibrateTwice == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null. The LinearLayout cast fails
            // with ClassCastException if the layout root is another type.
            return new ActivityScreenLightBinding((LinearLayout) rootView, btnConfirm, ivSc10sec,
                    ivSc1min, ivSc2min, ivSc30sec, ivSc5min, ll10sec, llSc1min, llSc2min, llSc30sec,
                    llSc5min, tvVibrateTwice);
        }
        // For example, if every view through iv_sc_5min exists but ll_10sec does not, id equals
        // R.id.ll_10sec. The message then ends with that entry's resource name, in
        // package:id/ll_10sec form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
