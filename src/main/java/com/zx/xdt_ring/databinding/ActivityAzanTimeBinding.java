/*
 * Inflates or binds the azan time screen layout and hands its thirteen child views to callers as
 * typed fields: six LinearLayout rows, the switch_xls Switch and six tv_time TextViews. The two
 * inflate overloads both funnel into bind, which looks the views up by id: rows first, then the
 * switch, then the labels. A complete set yields a binding whose root is the layout's
 * LinearLayout. The first absent id stops the search and is reported in a NullPointerException.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityAzanTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBuli;

  @NonNull
  public final LinearLayout llChenli;

  @NonNull
  public final LinearLayout llHunli;

  @NonNull
  public final LinearLayout llRichu;

  @NonNull
  public final LinearLayout llShangli;

  @NonNull
  public final LinearLayout llXiaoli;

  @NonNull
  public final Switch switchXls;

  @NonNull
  public final TextView tvTimeBuli;

  @NonNull
  public final TextView tvTimeChenli;

  @NonNull
  public final TextView tvTimeHunli;

  @NonNull
  public final TextView tvTimeRichu;

  @NonNull
  public final TextView tvTimeShangli;

  @NonNull
  public final TextView tvTimeXiaoli;

  private ActivityAzanTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBuli,
      @NonNull LinearLayout llChenli, @NonNull LinearLayout llHunli, @NonNull LinearLayout llRichu,
      @NonNull LinearLayout llShangli, @NonNull LinearLayout llXiaoli, @NonNull Switch switchXls,
      @NonNull TextView tvTimeBuli, @NonNull TextView tvTimeChenli, @NonNull TextView tvTimeHunli,
      @NonNull TextView tvTimeRichu, @NonNull TextView tvTimeShangli,
      @NonNull TextView tvTimeXiaoli) {
    this.rootView = rootView;
    this.llBuli = llBuli;
    this.llChenli = llChenli;
    this.llHunli = llHunli;
    this.llRichu = llRichu;
    this.llShangli = llShangli;
    this.llXiaoli = llXiaoli;
    this.switchXls = switchXls;
    this.tvTimeBuli = tvTimeBuli;
    this.tvTimeChenli = tvTimeChenli;
    this.tvTimeHunli = tvTimeHunli;
    this.tvTimeRichu = tvTimeRichu;
    this.tvTimeShangli = tvTimeShangli;
    this.tvTimeXiaoli = tvTimeXiaoli;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller places getRoot() into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, since inflate would otherwise
    // return the parent and bind must receive the layout root; the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_azan_time, parent, false);
    if (attachToParent) {
      // Here parent must not be null; attachToParent true with a null parent fails in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAzanTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the missing view; e.g. if
    // only tv_time_hunli is absent, the ten earlier lookups succeed, id is R.id.tv_time_hunli, and
    // the last three lookups never run.
    missingId: {
      id = R.id.ll_buli;
      LinearLayout llBuli = ViewBindings.findChildViewById(rootView, id);
      if (llBuli == null) {
        break missingId;
      }

      id = R.id.ll_chenli;
      LinearLayout llChenli = ViewBindings.findChildViewById(rootView, id);
      if (llChenli == null) {
        break missingId;
      }

      id = R.id.ll_hunli;
      LinearLayout llHunli = ViewBindings.findChildViewById(rootView, id);
      if (llHunli == null) {
        break missingId;
      }

      id = R.id.ll_richu;
      LinearLayout llRichu = ViewBindings.findChildViewById(rootView, id);
      if (llRichu == null) {
        break missingId;
      }

      id = R.id.ll_shangli;
      LinearLayout llShangli = ViewBindings.findChildViewById(rootView, id);
      if (llShangli == null) {
        break missingId;
      }

      id = R.id.ll_xiaoli;
      LinearLayout llXiaoli = ViewBindings.findChildViewById(rootView, id);
      if (llXiaoli == null) {
        break missingId;
      }

      id = R.id.switch_xls;
      // The found view is cast to Switch on assignment, so a view of another class under
      // switch_xls throws ClassCastException instead of breaking out.
      Switch switchXls = ViewBindings.findChildViewById(rootView, id);
      if (switchXls == null) {
        break missingId;
      }

      id = R.id.tv_time_buli;
      TextView tvTimeBuli = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBuli == null) {
        break missingId;
      }

      id = R.id.tv_time_chenli;
      TextView tvTimeChenli = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeChenli == null) {
        break missingId;
      }

      id = R.id.tv_time_hunli;
      TextView tvTimeHunli = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHunli == null) {
        break missingId;
      }

      id = R.id.tv_time_richu;
      TextView tvTimeRichu = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRichu == null) {
        break missingId;
      }

      id = R.id.tv_time_shangli;
      TextView tvTimeShangli = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeShangli == null) {
        break missingId;
      }

      id = R.id.tv_time_xiaoli;
      TextView tvTimeXiaoli = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeXiaoli == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views; rootView is cast to
      // LinearLayout, which throws ClassCastException if the layout's root has another type.
      return new ActivityAzanTimeBinding((LinearLayout) rootView, llBuli, llChenli, llHunli,
          llRichu, llShangli, llXiaoli, switchXls, tvTimeBuli, tvTimeChenli, tvTimeHunli,
          tvTimeRichu, tvTimeShangli, tvTimeXiaoli);
    }
    // The numeric id is turned into its full resource name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
