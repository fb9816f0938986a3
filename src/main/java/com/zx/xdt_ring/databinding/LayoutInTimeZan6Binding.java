/*
 * Gives typed access to the layout_in_time_zan6 layout: a RelativeLayout root holding two
 * ImageViews, a RelativeLayout named layoutBig and four TextViews. inflate builds the tree from
 * R.layout.layout_in_time_zan6, optionally adds it to a parent, and hands it to bind. bind finds
 * each child by id in a fixed order, returns a binding once all are present, and otherwise throws,
 * naming the first missing id.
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

public final class LayoutInTimeZan6Binding implements ViewBinding {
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

  private LayoutInTimeZan6Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBigIcon,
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
  public static LayoutInTimeZan6Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInTimeZan6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params, and the add happens below. When
    // attachToParent is true, parent has to be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_in_time_zan6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInTimeZan6Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break lands with id at the first absent view and skips the
    // remaining lookups.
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

      // Runs only when all seven views were found; the cast needs a RelativeLayout root.
      return new LayoutInTimeZan6Binding((RelativeLayout) rootView, ivBigIcon, ivIcon, layoutBig,
          tvContent, tvLittleDes, tvState, tvTitle);
    }
    // For example, a missing tv_state gives the name "com.zx.xdt_ring:id/tv_state" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
