/*
 * Binds the layout_in_time_zan2 layout, whose RelativeLayout root contains two image views, a
 * nested RelativeLayout and four text views, into one object with a final field per view. The
 * inflate overloads inflate the layout and pass its root to bind; bind resolves the seven children
 * by ID in declaration order and returns the binding only if all of them exist, otherwise it
 * throws.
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

public final class LayoutInTimeZan2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBigIconOri;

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

  /**
   * Only bind calls this constructor, after each argument has passed its null check.
   */
  private LayoutInTimeZan2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBigIconOri, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout layoutBig, @NonNull TextView tvContent,
      @NonNull TextView tvLittleDes, @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBigIconOri = ivBigIconOri;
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
  public static LayoutInTimeZan2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInTimeZan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the RelativeLayout root for bind; addView then
    // attaches it only when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_in_time_zan2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInTimeZan2Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at the throw it holds the ID that failed; for
    // instance with tv_content missing, the first three lookups succeed and the fourth breaks with
    // id set to R.id.tv_content.
    missingId: {
      id = R.id.iv_big_icon_ori;
      ImageView ivBigIconOri = ViewBindings.findChildViewById(rootView, id);
      if (ivBigIconOri == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_big;
      // layoutBig is a RelativeLayout found beneath the root and is a separate view from the one
      // getRoot returns.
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

      // The root cast requires the layout's top view to be a RelativeLayout.
      return new LayoutInTimeZan2Binding((RelativeLayout) rootView, ivBigIconOri, ivIcon, layoutBig,
          tvContent, tvLittleDes, tvState, tvTitle);
    }
    // getResourceName converts the failing numeric ID into its resource name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
