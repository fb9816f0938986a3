/*
 * Gives typed access to the fragment_orientation layout: a LinearLayout root, one ImageView, a
 * RelativeLayout and four TextViews. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves the six children by id in the order of the constructor's parameters.
 * The first one not found ends the search and raises a NullPointerException naming it, so a partly
 * built instance is never returned.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class FragmentOrientationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  /**
   * bind assigns the view carrying iv_sensor to a RelativeLayout, so a view of any other class
   * under that id throws ClassCastException at that assignment.
   */
  @NonNull
  public final RelativeLayout ivSensor;

  @NonNull
  public final TextView tvAngel;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLoc;

  private FragmentOrientationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIndicator, @NonNull RelativeLayout ivSensor, @NonNull TextView tvAngel,
      @NonNull TextView tvCityName, @NonNull TextView tvDistance, @NonNull TextView tvLoc) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.ivSensor = ivSensor;
    this.tvAngel = tvAngel;
    this.tvCityName = tvCityName;
    this.tvDistance = tvDistance;
    this.tvLoc = tvLoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrientationBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the return to the error path, with id still
    // holding the id that failed. For example, if tv_city_name and tv_loc are both absent, the
    // walk reaches tv_city_name first and the message names only it.
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.iv_sensor;
      RelativeLayout ivSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivSensor == null) {
        break missingId;
      }

      id = R.id.tv_angel;
      TextView tvAngel = ViewBindings.findChildViewById(rootView, id);
      if (tvAngel == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_loc;
      TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoc == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast requires the inflated root to be
      // a LinearLayout.
      return new FragmentOrientationBinding((LinearLayout) rootView, ivIndicator, ivSensor, tvAngel,
          tvCityName, tvDistance, tvLoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
