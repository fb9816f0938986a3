/*
 * Gives typed access to the views of the layout_in_time_zan3 layout: a LinearLayout root holding
 * one ImageView, one Switch and three TextViews. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each required child and either returns a binding or throws.
 * bind can also be called directly on a tree that was inflated elsewhere.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class LayoutInTimeZan3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final Switch switchLibai;

  @NonNull
  public final TextView tvLittleDes;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private LayoutInTimeZan3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull Switch switchLibai, @NonNull TextView tvLittleDes, @NonNull TextView tvState,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.switchLibai = switchLibai;
    this.tvLittleDes = tvLittleDes;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInTimeZan3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInTimeZan3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view yet. Attaching happens just below, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_in_time_zan3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInTimeZan3Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all lookups one failure exit. Each step sets id before it searches,
    // so after a break id names the first view not found, and the views after it are never looked
    // up.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.switch_libai;
      Switch switchLibai = ViewBindings.findChildViewById(rootView, id);
      if (switchLibai == null) {
        break missingId;
      }

      id = R.id.tv_little_des;
      TextView tvLittleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvLittleDes == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a tree with any other root type
      // throws ClassCastException here.
      return new LayoutInTimeZan3Binding((LinearLayout) rootView, ivIcon, switchLibai,
          tvLittleDes, tvState, tvTitle);
    }
    // getResourceName returns the full name, for example "com.zx.xdt_ring:id/switch_libai" when
    // the switch is absent, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
