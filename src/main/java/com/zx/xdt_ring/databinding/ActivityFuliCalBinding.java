/*
 * Binds the activity_fuli_cal layout: a LinearLayout root holding two sets of views whose ids end
 * in 1 and 2, each set an ImageView, a LinearLayout and a TextView. Either inflate method builds
 * the tree and calls bind, which looks up all six ids in order and throws on the first one it
 * cannot find.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityFuliCalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect1;

  @NonNull
  public final ImageView ivSelect2;

  @NonNull
  public final LinearLayout llFuliCal1;

  @NonNull
  public final LinearLayout llFuliCal2;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  /**
   * Only bind calls this constructor, after checking that each argument is non-null; the fields
   * are final, so the binding cannot be pointed at other views later.
   */
  private ActivityFuliCalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect1,
      @NonNull ImageView ivSelect2, @NonNull LinearLayout llFuliCal1,
      @NonNull LinearLayout llFuliCal2, @NonNull TextView tvContent1, @NonNull TextView tvContent2) {
    this.rootView = rootView;
    this.ivSelect1 = ivSelect1;
    this.ivSelect2 = ivSelect2;
    this.llFuliCal1 = llFuliCal1;
    this.llFuliCal2 = llFuliCal2;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuliCalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes in the XML do not
    // produce LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuliCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fuli_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuliCalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in field order: if iv_select1 and iv_select2 are found but ll_fuli_cal1 is not,
      // the break leaves id at R.id.ll_fuli_cal1 and the remaining three are not searched.
      id = R.id.iv_select1;
      ImageView ivSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect1 == null) {
        break missingId;
      }

      id = R.id.iv_select2;
      ImageView ivSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect2 == null) {
        break missingId;
      }

      id = R.id.ll_fuli_cal1;
      LinearLayout llFuliCal1 = ViewBindings.findChildViewById(rootView, id);
      if (llFuliCal1 == null) {
        break missingId;
      }

      id = R.id.ll_fuli_cal2;
      LinearLayout llFuliCal2 = ViewBindings.findChildViewById(rootView, id);
      if (llFuliCal2 == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast requires the root to be a LinearLayout.
      return new ActivityFuliCalBinding((LinearLayout) rootView, ivSelect1, ivSelect2, llFuliCal1,
          llFuliCal2, tvContent1, tvContent2);
    }
    // Converts the id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
