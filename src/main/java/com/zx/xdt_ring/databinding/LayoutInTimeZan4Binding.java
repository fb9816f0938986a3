/*
 * Gives typed access to the layout_in_time_zan4 layout: a RelativeLayout root with two ImageViews,
 * a nested RelativeLayout and four TextViews. The inflate overloads create the tree, and bind then
 * resolves each child by id in a fixed order. bind throws on the first child it cannot find, so a
 * returned binding has every field set.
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

public final class LayoutInTimeZan4Binding implements ViewBinding {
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

  private LayoutInTimeZan4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBigIcon,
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
  public static LayoutInTimeZan4Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInTimeZan4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_in_time_zan4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInTimeZan4Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched for. A break therefore leaves it at the first missing
    // view, and lookups after that one are skipped.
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

      // Reached only when all seven lookups found a view; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutInTimeZan4Binding((RelativeLayout) rootView, ivBigIcon, ivIcon, layoutBig,
          tvContent, tvLittleDes, tvState, tvTitle);
    }
    // For example, if tv_content is missing, the name is "com.zx.xdt_ring:id/tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
