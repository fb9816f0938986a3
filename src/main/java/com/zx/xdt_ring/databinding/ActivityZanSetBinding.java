/*
 * Wraps the activity_zan_set layout so callers reach its views through fields instead of repeated
 * id lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves eleven
 * child views under a RelativeLayout root, either returning an object with every field set or
 * throwing before any object exists. The references are fixed at construction and shared with
 * whoever holds the binding; nothing here updates them later.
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

public final class ActivityZanSetBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final EditText etTaskName;

  @NonNull
  public final EditText etZanCount;

  @NonNull
  public final ImageView ivVibrateSec;

  @NonNull
  public final ImageView ivVibrateTwice;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llVibrateSec;

  @NonNull
  public final LinearLayout llVibrateTwice;

  @NonNull
  public final TextView tvLongVibrate;

  @NonNull
  public final TextView tvVibrateTwice;

  /**
   * Private, so bind is the only way to create an instance, and bind calls this only after all
   * eleven lookups have returned a view; no field can therefore be null.
   */
  private ActivityZanSetBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button btnDelete, @NonNull EditText etTaskName, @NonNull EditText etZanCount,
      @NonNull ImageView ivVibrateSec, @NonNull ImageView ivVibrateTwice,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llVibrateSec,
      @NonNull LinearLayout llVibrateTwice, @NonNull TextView tvLongVibrate,
      @NonNull TextView tvVibrateTwice) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.etTaskName = etTaskName;
    this.etZanCount = etZanCount;
    this.ivVibrateSec = ivVibrateSec;
    this.ivVibrateTwice = ivVibrateTwice;
    this.llBottom = llBottom;
    this.llVibrateSec = llVibrateSec;
    this.llVibrateTwice = llVibrateTwice;
    this.tvLongVibrate = tvLongVibrate;
    this.tvVibrateTwice = tvVibrateTwice;
  }

  /**
   * Narrows the ViewBinding return type, so callers can use RelativeLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree: there is no parent to supply layout params and nothing is attached, so
   * the caller decides where the root goes.
   */
  @NonNull
  public static ActivityZanSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZanSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own top view, whereas attaching here
    // would return parent. The parent still supplies layout params, and the root is then added by
    // hand. When attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_zan_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZanSetBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view in lookup order
    // that was not found. For example, if btn_confirm and btn_delete resolve but et_task_name does
    // not, the message names et_task_name and the later eight ids are never looked up.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and only a pass in which all
    // eleven lookups succeed reaches the return.
    missingId: {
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

      id = R.id.et_task_name;
      EditText etTaskName = ViewBindings.findChildViewById(rootView, id);
      if (etTaskName == null) {
        break missingId;
      }

      id = R.id.et_zan_count;
      EditText etZanCount = ViewBindings.findChildViewById(rootView, id);
      if (etZanCount == null) {
        break missingId;
      }

      id = R.id.iv_vibrate_sec;
      ImageView ivVibrateSec = ViewBindings.findChildViewById(rootView, id);
      if (ivVibrateSec == null) {
        break missingId;
      }

      id = R.id.iv_vibrate_twice;
      ImageView ivVibrateTwice = ViewBindings.findChildViewById(rootView, id);
      if (ivVibrateTwice == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_vibrate_sec;
      LinearLayout llVibrateSec = ViewBindings.findChildViewById(rootView, id);
      if (llVibrateSec == null) {
        break missingId;
      }

      id = R.id.ll_vibrate_twice;
      LinearLayout llVibrateTwice = ViewBindings.findChildViewById(rootView, id);
      if (llVibrateTwice == null) {
        break missingId;
      }

      id = R.id.tv_long_vibrate;
      TextView tvLongVibrate = ViewBindings.findChildViewById(rootView, id);
      if (tvLongVibrate == null) {
        break missingId;
      }

      id = R.id.tv_vibrate_twice;
      TextView tvVibrateTwice = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrateTwice == null) {
        break missingId;
      }

      // The cast requires the view handed to bind to be a RelativeLayout; any other root type
      // fails here with ClassCastException, even after every child was found.
      return new ActivityZanSetBinding((RelativeLayout) rootView, btnConfirm, btnDelete, etTaskName,
          etZanCount, ivVibrateSec, ivVibrateTwice, llBottom, llVibrateSec, llVibrateTwice,
          tvLongVibrate, tvVibrateTwice);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so the
    // error names the absent view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
