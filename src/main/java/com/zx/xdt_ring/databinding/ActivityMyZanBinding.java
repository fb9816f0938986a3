/*
 * Binds the activity_my_zan layout, whose root is a RelativeLayout. inflate builds the tree and
 * bind finds iv_add_zan and recycler_view beneath that root before creating the binding, so both
 * public fields are non-null for every instance.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityMyZanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddZan;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMyZanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAddZan,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivAddZan = ivAddZan;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyZanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyZanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_zan, parent, false);
    // Attaches only on request; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyZanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The recycler_view id is shared with other layouts, but the lookup searches only under this
    // root, so it finds this layout's view. If iv_add_zan is missing, id stays R.id.iv_add_zan and
    // the message names it without recycler_view being checked.
    missingId: {
      id = R.id.iv_add_zan;
      ImageView ivAddZan = ViewBindings.findChildViewById(rootView, id);
      if (ivAddZan == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityMyZanBinding((RelativeLayout) rootView, ivAddZan, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
