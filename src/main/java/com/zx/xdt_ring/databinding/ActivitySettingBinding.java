/*
 * Binds the activity_setting layout to four LinearLayout rows and four TextViews, found by ID
 * beneath a LinearLayout root. inflate produces the tree and passes it to bind. bind resolves all
 * eight views in order and throws on the first one missing; otherwise it builds an instance whose
 * final fields are set once by the private constructor. Callers reach the rows and labels directly
 * through the public fields, and getRoot returns the root view.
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

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each llSet* row field is resolved from an ll_set_* ID, and each tv* field from a tv_* ID.
     * llSetBuli and tvFuliCal come from differently spelled IDs, ll_set_buli and tv_fuli_cal.
     */
    @NonNull
    public final LinearLayout llSetBuli;

    @NonNull
    public final LinearLayout llSetLanguage;

    @NonNull
    public final LinearLayout llSetLibaiCal;

    @NonNull
    public final LinearLayout llSetZanTime;

    @NonNull
    public final TextView tvFuliCal;

    @NonNull
    public final TextView tvLanguageType;

    @NonNull
    public final TextView tvLibaiCalType;

    @NonNull
    public final TextView tvZanTime;

    private ActivitySettingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llSetBuli, @NonNull LinearLayout llSetLanguage,
            @NonNull LinearLayout llSetLibaiCal, @NonNull LinearLayout llSetZanTime,
            @NonNull TextView tvFuliCal, @NonNull TextView tvLanguageType,
            @NonNull TextView tvLibaiCalType, @NonNull TextView tvZanTime) {
        this.rootView = rootView;
        this.llSetBuli = llSetBuli;
        this.llSetLanguage = llSetLanguage;
        this.llSetLibaiCal = llSetLibaiCal;
        this.llSetZanTime = llSetZanTime;
        this.tvFuliCal = tvFuliCal;
        this.tvLanguageType = tvLanguageType;
        this.tvLibaiCalType = tvLibaiCalType;
        this.tvZanTime = tvZanTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching yields the layout's own root for bind and still
        // applies parent-based layout params.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // A true flag with a null parent makes parent.addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // Rows are checked before text views, in field order. A break carries the failing ID out
        // in id, so an absent ll_set_language is reported even if later views are also absent.
        missingId: {
            id = R.id.ll_set_buli;
            LinearLayout llSetBuli = ViewBindings.findChildViewById(rootView, id);
            if (llSetBuli == null) {
                break missingId;
            }

            id = R.id.ll_set_language;
            LinearLayout llSetLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llSetLanguage == null) {
                break missingId;
            }

            id = R.id.ll_set_libai_cal;
            LinearLayout llSetLibaiCal = ViewBindings.findChildViewById(rootView, id);
            if (llSetLibaiCal == null) {
                break missingId;
            }

            id = R.id.ll_set_zan_time;
            LinearLayout llSetZanTime = ViewBindings.findChildViewById(rootView, id);
            if (llSetZanTime == null) {
                break missingId;
            }

            id = R.id.tv_fuli_cal;
            TextView tvFuliCal = ViewBindings.findChildViewById(rootView, id);
            if (tvFuliCal == null) {
                break missingId;
            }

            id = R.id.tv_language_type;
            TextView tvLanguageType = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageType == null) {
                break missingId;
            }

            id = R.id.tv_libai_cal_type;
            TextView tvLibaiCalType = ViewBindings.findChildViewById(rootView, id);
            if (tvLibaiCalType == null) {
                break missingId;
            }

            id = R.id.tv_zan_time;
            TextView tvZanTime = ViewBindings.findChildViewById(rootView, id);
            if (tvZanTime == null) {
                break missingId;
            }

            // Every reference here passed its null check. The root cast raises ClassCastException
            // if the layout's root is not a LinearLayout.
            return new ActivitySettingBinding((LinearLayout) rootView, llSetBuli, llSetLanguage,
                    llSetLibaiCal, llSetZanTime, tvFuliCal, tvLanguageType, tvLibaiCalType,
                    tvZanTime);
        }
        // For instance, if the four rows and tv_fuli_cal resolve but tv_language_type does not, id
        // is R.id.tv_language_type. getResourceName gives its package:id/tv_language_type name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
