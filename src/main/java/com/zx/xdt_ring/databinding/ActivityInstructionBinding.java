/*
 * Binds the activity_instruction layout, a LinearLayout root containing five ImageViews: iv_back
 * and iv_ins1 to iv_ins4. inflate builds the tree and can add it to a parent, and bind resolves
 * each id in order. bind returns the binding, or throws on the first missing view.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIns1;

  @NonNull
  public final ImageView ivIns2;

  @NonNull
  public final ImageView ivIns3;

  @NonNull
  public final ImageView ivIns4;

  /**
   * Private and does no checks; bind passes it only views it has already found.
   */
  private ActivityInstructionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivIns1, @NonNull ImageView ivIns2, @NonNull ImageView ivIns3,
      @NonNull ImageView ivIns4) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivIns1 = ivIns1;
    this.ivIns2 = ivIns2;
    this.ivIns3 = ivIns3;
    this.ivIns4 = ivIns4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so bind wraps the inflated root; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_back is searched first, so if it and any iv_ins view are both missing, iv_back is the
      // id named in the exception.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ins1;
      ImageView ivIns1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIns1 == null) {
        break missingId;
      }

      id = R.id.iv_ins2;
      ImageView ivIns2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIns2 == null) {
        break missingId;
      }

      id = R.id.iv_ins3;
      ImageView ivIns3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIns3 == null) {
        break missingId;
      }

      id = R.id.iv_ins4;
      ImageView ivIns4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIns4 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityInstructionBinding((LinearLayout) rootView, ivBack, ivIns1, ivIns2, ivIns3,
          ivIns4);
    }
    // id still holds the failed lookup's value, which getResourceName turns into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
