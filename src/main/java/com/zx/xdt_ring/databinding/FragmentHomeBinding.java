/*
 * Gives typed access to the fragment_home layout: its RelativeLayout root, a FrameLayout, a
 * LinearLayout, two TextViews and an included layout held as its own LayoutCommonTitleBinding.
 * bind looks the five ids up in field order. For the included one it first finds that view and
 * then passes it to LayoutCommonTitleBinding.bind, so the nested binding exists before this
 * instance is built. Any absent id stops the walk and throws with that id's resource name.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * A nested binding rather than a plain View, so the included layout's children are reached
   * through its fields.
   */
  @NonNull
  public final LayoutCommonTitleBinding layoutPersonal;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final TextView tvLibai;

  @NonNull
  public final TextView tvOrientation;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull LayoutCommonTitleBinding layoutPersonal, @NonNull LinearLayout layoutTab,
      @NonNull TextView tvLibai, @NonNull TextView tvOrientation) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.layoutPersonal = layoutPersonal;
    this.layoutTab = layoutTab;
    this.tvLibai = tvLibai;
    this.tvOrientation = tvOrientation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off at inflation so the returned view is this layout's root. A supplied parent
    // only contributes layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.layout_personal;
      // Looked up as a plain View because the next step wraps it in its own binding.
      View layoutPersonal = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonal == null) {
        break missingId;
      }
      LayoutCommonTitleBinding binding_layoutPersonal = LayoutCommonTitleBinding.bind(layoutPersonal);

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tv_libai;
      TextView tvLibai = ViewBindings.findChildViewById(rootView, id);
      if (tvLibai == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view tree with a different root type
      // throws ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, flContainer, binding_layoutPersonal,
          layoutTab, tvLibai, tvOrientation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
