/*
 * Gives typed access to the layout_in_time_zan5 layout, which has the same seven views and field
 * types as the zan4 binding. The inflate overloads create the tree from
 * R.layout.layout_in_time_zan5 and pass it to bind. bind resolves the children in declaration
 * order and either returns a fully populated binding or throws for the first id it cannot find.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class LayoutInTimeZan5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBigIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout layoutBig;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLittleDes;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private LayoutInTimeZan5Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBigIcon,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layoutBig, @NonNull TextView tvContent,
      @NonNull TextView tvLittleDes, @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBigIcon = ivBigIcon;
    this.ivIcon = ivIcon;
    this.layoutBig = layoutBig;
    this.tvContent = tvContent;
    this.tvLittleDes = tvLittleDes;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInTimeZan5Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so it keeps no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInTimeZan5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed on. The view is added below only when it is true,
    // which needs a non-null parent, and bind runs in either case.
    View root = inflater.inflate(R.layout.layout_in_time_zan5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInTimeZan5Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so the code after the block always reports the
    // view that stopped the chain. Lookups after a missing view do not run.
    missingId: {
      id = R.id.iv_big_icon;
      ImageView ivBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBigIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_big;
      RelativeLayout layoutBig = ViewBindings.findChildViewById(rootView, id);
      if (layoutBig == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // The root is cast to RelativeLayout, so a differently typed root throws ClassCastException
      // here.
      return new LayoutInTimeZan5Binding((RelativeLayout) rootView, ivBigIcon, ivIcon, layoutBig,
          tvContent, tvLittleDes, tvState, tvTitle);
    }
    // Turns the int id into a readable name such as "com.zx.xdt_ring:id/iv_big_icon" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
