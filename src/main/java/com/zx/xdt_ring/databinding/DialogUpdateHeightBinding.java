/*
 * Binds the dialog_update_height layout: a LinearLayout root holding a RecyclerView and a
 * TextView, tvWeightHeight. Both inflate overloads pass the tree to bind. bind finds recycler_view
 * and then tv_weight_height, building the binding only when both are present, so code filling the
 * list and the label can use the fields without null checks.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class DialogUpdateHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvWeightHeight;

  /**
   * Private; reached only from bind, after both lookups succeed.
   */
  private DialogUpdateHeightBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvWeightHeight) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvWeightHeight = tvWeightHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true; a null parent on that
    // path fails at addView.
    View root = inflater.inflate(R.layout.dialog_update_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateHeightBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried. If recycler_view is missing, tv_weight_height is never looked up
    // and the message names recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_weight_height;
      TextView tvWeightHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightHeight == null) {
        break missingId;
      }

      // The view passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogUpdateHeightBinding((LinearLayout) rootView, recyclerView, tvWeightHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
