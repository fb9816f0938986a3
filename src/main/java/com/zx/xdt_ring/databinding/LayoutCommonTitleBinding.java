/*
 * Binds the layout_common_title layout, a LinearLayout root holding a CircleImageView and a
 * TextView, to the fields ivHomeHead and tvUserName. Both inflate overloads end in bind, which
 * finds the two children by ID in that order and throws a NullPointerException naming the first
 * one it cannot find.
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
import com.zx.xdt_ring.widget.CircleImageView;

public final class LayoutCommonTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivHomeHead;

  @NonNull
  public final TextView tvUserName;

  private LayoutCommonTitleBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivHomeHead, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivHomeHead = ivHomeHead;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root for
    // bind; addView attaches it only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTitleBinding bind(@NonNull View rootView) {
    int id;
    // A missing iv_home_head breaks out before tv_user_name is ever looked up, so the message
    // names iv_home_head even if both are absent.
    missingId: {
      id = R.id.iv_home_head;
      CircleImageView ivHomeHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeHead == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new LayoutCommonTitleBinding((LinearLayout) rootView, ivHomeHead, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
