/*
 * Binds the dialog_update_sex layout: a LinearLayout root with two ImageViews and three
 * LinearLayouts. Both inflate overloads feed the inflated tree to bind. bind resolves iv_select,
 * iv_select_female, ll_nick_name, ll_sex_female and ll_sex_male in that order and returns a
 * binding only when all five are found; otherwise it throws, naming the first absent id.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class DialogUpdateSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelectFemale;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final LinearLayout llSexFemale;

  @NonNull
  public final LinearLayout llSexMale;

  /**
   * Private; bind calls it only after all five lookups return views, so no field is null.
   */
  private DialogUpdateSexBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull ImageView ivSelectFemale, @NonNull LinearLayout llNickName,
      @NonNull LinearLayout llSexFemale, @NonNull LinearLayout llSexMale) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivSelectFemale = ivSelectFemale;
    this.llNickName = llNickName;
    this.llSexFemale = llSexFemale;
    this.llSexMale = llSexMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. addView runs only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateSexBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw, with id still set to that view's id. For example,
    // if ll_nick_name is missing, both ImageViews resolve first, the two remaining rows are never
    // looked up, and the message names ll_nick_name.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_female;
      ImageView ivSelectFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFemale == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.ll_sex_female;
      LinearLayout llSexFemale = ViewBindings.findChildViewById(rootView, id);
      if (llSexFemale == null) {
        break missingId;
      }

      id = R.id.ll_sex_male;
      LinearLayout llSexMale = ViewBindings.findChildViewById(rootView, id);
      if (llSexMale == null) {
        break missingId;
      }

      // Requires the view given to bind to be a LinearLayout; any other type throws
      // ClassCastException here, even after all five children were found.
      return new DialogUpdateSexBinding((LinearLayout) rootView, ivSelect, ivSelectFemale,
          llNickName, llSexFemale, llSexMale);
    }
    // getResourceName converts the numeric id into its full resource name, so the
    // NullPointerException message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
