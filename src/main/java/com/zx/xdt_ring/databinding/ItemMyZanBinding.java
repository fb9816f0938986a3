/*
 * Binds the item_my_zan layout, a LinearLayout root holding a CircleProgressBar and four text
 * views, into final fields that callers read directly. The inflate overloads hand the inflated
 * root to bind, which resolves the five children in a fixed order and throws on the first one
 * missing, so a returned binding always has every field set.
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
import com.zx.xdt_ring.widget.CircleProgressBar;

public final class ItemMyZanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVibrateMode;

  @NonNull
  public final TextView tvZanName;

  private ItemMyZanBinding(@NonNull LinearLayout rootView, @NonNull CircleProgressBar progress,
      @NonNull TextView tvState, @NonNull TextView tvTips, @NonNull TextView tvVibrateMode,
      @NonNull TextView tvZanName) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvState = tvState;
    this.tvTips = tvTips;
    this.tvVibrateMode = tvVibrateMode;
    this.tvZanName = tvZanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyZanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyZanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent while
    // inflate still returns the root itself, which bind needs; addView then attaches it only when
    // asked, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.item_my_zan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyZanBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported when several are missing: with both
    // tv_tips and tv_zan_name absent, the block breaks at tv_tips and the message names tv_tips.
    missingId: {
      id = R.id.progress;
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_vibrate_mode;
      TextView tvVibrateMode = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrateMode == null) {
        break missingId;
      }

      id = R.id.tv_zan_name;
      TextView tvZanName = ViewBindings.findChildViewById(rootView, id);
      if (tvZanName == null) {
        break missingId;
      }

      return new ItemMyZanBinding((LinearLayout) rootView, progress, tvState, tvTips, tvVibrateMode,
          tvZanName);
    }
    // getResourceName turns the numeric ID left in id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
