/*
 * Wraps the views of the activity_custom_alg_edit layout so callers reach each child through a
 * typed final field instead of separate findViewById calls. Either inflate method builds the view
 * tree and hands its root to bind. bind looks up all twenty-five child views by id and throws an
 * exception naming the first id it cannot find. Otherwise it passes them, with the root, to the
 * private constructor. The finished object does not change, and getRoot hands back the
 * RelativeLayout root for the caller to use.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.wheel.WheelView;

public final class ActivityCustomAlgEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once in the constructor; bind refuses to build the
   * object when any lookup returns null, so none of them is null after construction.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final EditText etAngel;

  @NonNull
  public final EditText etClAngel;

  @NonNull
  public final EditText etDes;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivEditAngel;

  @NonNull
  public final ImageView ivEditClAngel;

  @NonNull
  public final ImageView ivIndicatorChenli;

  @NonNull
  public final ImageView ivIndicatorXiaoli;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llXiaoliSelector;

  @NonNull
  public final RelativeLayout rlChenliAngel;

  @NonNull
  public final RelativeLayout rlChenliSelector;

  @NonNull
  public final RelativeLayout rlXiaoliAngel;

  @NonNull
  public final RelativeLayout rlXiaoliSelector;

  @NonNull
  public final TextView tvAngel;

  @NonNull
  public final TextView tvDesChenli;

  @NonNull
  public final TextView tvDesChenliParam;

  @NonNull
  public final TextView tvDesXiaoli;

  @NonNull
  public final TextView tvDesXiaoliParam;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final WheelView wheelChenliAngel;

  @NonNull
  public final WheelView wheelXiaoliAngel;

  /**
   * Private, so bind is the only way to create an instance; it stores the already checked views
   * and does no checks of its own.
   */
  private ActivityCustomAlgEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button btnDelete, @NonNull EditText etAngel, @NonNull EditText etClAngel,
      @NonNull EditText etDes, @NonNull EditText etName, @NonNull ImageView ivEditAngel,
      @NonNull ImageView ivEditClAngel, @NonNull ImageView ivIndicatorChenli,
      @NonNull ImageView ivIndicatorXiaoli, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llXiaoliSelector, @NonNull RelativeLayout rlChenliAngel,
      @NonNull RelativeLayout rlChenliSelector, @NonNull RelativeLayout rlXiaoliAngel,
      @NonNull RelativeLayout rlXiaoliSelector, @NonNull TextView tvAngel,
      @NonNull TextView tvDesChenli, @NonNull TextView tvDesChenliParam,
      @NonNull TextView tvDesXiaoli, @NonNull TextView tvDesXiaoliParam, @NonNull TextView tvMin,
      @NonNull TextView tvTime, @NonNull WheelView wheelChenliAngel,
      @NonNull WheelView wheelXiaoliAngel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.etAngel = etAngel;
    this.etClAngel = etClAngel;
    this.etDes = etDes;
    this.etName = etName;
    this.ivEditAngel = ivEditAngel;
    this.ivEditClAngel = ivEditClAngel;
    this.ivIndicatorChenli = ivIndicatorChenli;
    this.ivIndicatorXiaoli = ivIndicatorXiaoli;
    this.llBtn = llBtn;
    this.llXiaoliSelector = llXiaoliSelector;
    this.rlChenliAngel = rlChenliAngel;
    this.rlChenliSelector = rlChenliSelector;
    this.rlXiaoliAngel = rlXiaoliAngel;
    this.rlXiaoliSelector = rlXiaoliSelector;
    this.tvAngel = tvAngel;
    this.tvDesChenli = tvDesChenli;
    this.tvDesChenliParam = tvDesChenliParam;
    this.tvDesXiaoli = tvDesXiaoli;
    this.tvDesXiaoliParam = tvDesXiaoliParam;
    this.tvMin = tvMin;
    this.tvTime = tvTime;
    this.wheelChenliAngel = wheelChenliAngel;
    this.wheelXiaoliAngel = wheelXiaoliAngel;
  }

  /**
   * Returns the root narrowed to RelativeLayout, which meets the ViewBinding contract while giving
   * callers the concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; with no parent, LayoutInflater does not turn
   * the root element's layout_ attributes into LayoutParams.
   */
  @NonNull
  public static ActivityCustomAlgEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomAlgEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams from it, but attaching is false
    // here. Adding the view happens below only when asked, so bind gets the inflated layout itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_custom_alg_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomAlgEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // The block is left only by returning the finished binding or by a break on the first null
    // lookup, so the lines after it run only for a missing view.
    missingId: {
      // Lookups run in the order below and stop at the first miss, so only one id is reported: if
      // btn_confirm is found but btn_delete is not, id equals R.id.btn_delete at the break and
      // later views are never searched.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_angel;
      EditText etAngel = ViewBindings.findChildViewById(rootView, id);
      if (etAngel == null) {
        break missingId;
      }

      id = R.id.et_cl_angel;
      EditText etClAngel = ViewBindings.findChildViewById(rootView, id);
      if (etClAngel == null) {
        break missingId;
      }

      id = R.id.et_des;
      EditText etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_edit_angel;
      ImageView ivEditAngel = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAngel == null) {
        break missingId;
      }

      id = R.id.iv_edit_cl_angel;
      ImageView ivEditClAngel = ViewBindings.findChildViewById(rootView, id);
      if (ivEditClAngel == null) {
        break missingId;
      }

      id = R.id.iv_indicator_chenli;
      ImageView ivIndicatorChenli = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorChenli == null) {
        break missingId;
      }

      id = R.id.iv_indicator_xiaoli;
      ImageView ivIndicatorXiaoli = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorXiaoli == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_xiaoli_selector;
      LinearLayout llXiaoliSelector = ViewBindings.findChildViewById(rootView, id);
      if (llXiaoliSelector == null) {
        break missingId;
      }

      id = R.id.rl_chenli_angel;
      RelativeLayout rlChenliAngel = ViewBindings.findChildViewById(rootView, id);
      if (rlChenliAngel == null) {
        break missingId;
      }

      id = R.id.rl_chenli_selector;
      RelativeLayout rlChenliSelector = ViewBindings.findChildViewById(rootView, id);
      if (rlChenliSelector == null) {
        break missingId;
      }

      id = R.id.rl_xiaoli_angel;
      RelativeLayout rlXiaoliAngel = ViewBindings.findChildViewById(rootView, id);
      if (rlXiaoliAngel == null) {
        break missingId;
      }

      id = R.id.rl_xiaoli_selector;
      RelativeLayout rlXiaoliSelector = ViewBindings.findChildViewById(rootView, id);
      if (rlXiaoliSelector == null) {
        break missingId;
      }

      id = R.id.tv_angel;
      TextView tvAngel = ViewBindings.findChildViewById(rootView, id);
      if (tvAngel == null) {
        break missingId;
      }

      id = R.id.tv_des_chenli;
      TextView tvDesChenli = ViewBindings.findChildViewById(rootView, id);
      if (tvDesChenli == null) {
        break missingId;
      }

      id = R.id.tv_des_chenli_param;
      TextView tvDesChenliParam = ViewBindings.findChildViewById(rootView, id);
      if (tvDesChenliParam == null) {
        break missingId;
      }

      id = R.id.tv_des_xiaoli;
      TextView tvDesXiaoli = ViewBindings.findChildViewById(rootView, id);
      if (tvDesXiaoli == null) {
        break missingId;
      }

      id = R.id.tv_des_xiaoli_param;
      TextView tvDesXiaoliParam = ViewBindings.findChildViewById(rootView, id);
      if (tvDesXiaoliParam == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The generic lookup returns whatever view carries this id and the cast to WheelView happens
      // on assignment, so a view of another class under this id throws ClassCastException here
      // rather than the missing-view error.
      id = R.id.wheel_chenli_angel;
      WheelView wheelChenliAngel = ViewBindings.findChildViewById(rootView, id);
      if (wheelChenliAngel == null) {
        break missingId;
      }

      id = R.id.wheel_xiaoli_angel;
      WheelView wheelXiaoliAngel = ViewBindings.findChildViewById(rootView, id);
      if (wheelXiaoliAngel == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed; the cast requires the layout root to be
      // a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityCustomAlgEditBinding((RelativeLayout) rootView, btnConfirm, btnDelete,
          etAngel, etClAngel, etDes, etName, ivEditAngel, ivEditClAngel, ivIndicatorChenli,
          ivIndicatorXiaoli, llBtn, llXiaoliSelector, rlChenliAngel, rlChenliSelector,
          rlXiaoliAngel, rlXiaoliSelector, tvAngel, tvDesChenli, tvDesChenliParam, tvDesXiaoli,
          tvDesXiaoliParam, tvMin, tvTime, wheelChenliAngel, wheelXiaoliAngel);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so in the
    // example above the message ends in id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets an unchecked exception instead of an object
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
