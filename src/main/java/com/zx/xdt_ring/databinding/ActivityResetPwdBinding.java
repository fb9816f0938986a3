/*
 * Binds the activity_reset_pwd layout to typed references. inflate builds the view tree and passes
 * its root to bind. bind looks up eight descendant views by ID and stores them with the root in
 * final fields. The private constructor fills every field once, so a binding either holds all
 * eight views or is never created. getRoot returns the root view, which a caller installs as
 * content so that the fields point at what is shown.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityResetPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final EditText etPwd1;

    @NonNull
    public final EditText etPwd2;

    @NonNull
    public final ImageView ivEye1;

    @NonNull
    public final ImageView ivEye2;

    @NonNull
    public final View linePwd2;

    @NonNull
    public final LinearLayout llPwd2;

    @NonNull
    public final TextView tvEmail;

    private ActivityResetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
            @NonNull EditText etPwd1, @NonNull EditText etPwd2, @NonNull ImageView ivEye1,
            @NonNull ImageView ivEye2, @NonNull View linePwd2, @NonNull LinearLayout llPwd2,
            @NonNull TextView tvEmail) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.etPwd1 = etPwd1;
        this.etPwd2 = etPwd2;
        this.ivEye1 = ivEye1;
        this.ivEye2 = ivEye2;
        this.linePwd2 = linePwd2;
        this.llPwd2 = llPwd2;
        this.tvEmail = tvEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root rather than parent,
        // while parent still supplies layout params. The root is added to parent separately below.
        View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
        // parent must be non-null whenever attachToParent is true. The one-argument inflate passes
        // false, so it never dereferences the null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResetPwdBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // Each step stores its ID in id before searching, so a break leaves id naming the first
        // view that was not found. Lookups run from btn_next to tv_email.
        missingId: {
            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.et_pwd1;
            EditText etPwd1 = ViewBindings.findChildViewById(rootView, id);
            if (etPwd1 == null) {
                break missingId;
            }

            id = R.id.et_pwd2;
            EditText etPwd2 = ViewBindings.findChildViewById(rootView, id);
            if (etPwd2 == null) {
                break missingId;
            }

            id = R.id.iv_eye1;
            ImageView ivEye1 = ViewBindings.findChildViewById(rootView, id);
            if (ivEye1 == null) {
                break missingId;
            }

            id = R.id.iv_eye2;
            ImageView ivEye2 = ViewBindings.findChildViewById(rootView, id);
            if (ivEye2 == null) {
                break missingId;
            }

            id = R.id.line_pwd2;
            View linePwd2 = ViewBindings.findChildViewById(rootView, id);
            if (linePwd2 == null) {
                break missingId;
            }

            id = R.id.ll_pwd2;
            LinearLayout llPwd2 = ViewBindings.findChildViewById(rootView, id);
            if (llPwd2 == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout, and any other root type raises
            // ClassCastException.
            return new ActivityResetPwdBinding((LinearLayout) rootView, btnNext, etPwd1, etPwd2,
                    ivEye1, ivEye2, linePwd2, llPwd2, tvEmail);
        }
        // For example, if btn_next and et_pwd1 are found but et_pwd2 is not, id still holds
        // R.id.et_pwd2. getResourceName then turns it into a package:type/entry name such as
        // …:id/et_pwd2 for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
