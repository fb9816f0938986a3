/*
 * Gives typed access to the root and two children of the dialog_update_user_name layout. Either
 * inflate overload builds the view tree and passes it to bind, the only place an instance is
 * created, so each field is set once and is never null. bind looks each child up by id and throws
 * as soon as one is absent, naming that id.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class DialogUpdateUserNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final LinearLayout llNickName;

  private DialogUpdateUserNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNickName, @NonNull LinearLayout llNickName) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.llNickName = llNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the layout's own root rather than the parent, which
    // bind needs. A given parent still supplies the root's layout params, and the addView below
    // requires that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_update_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateUserNameBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break out of the labeled block it is the first id
    // whose view was not found.
    int id;
    missingId: {
      id = R.id.et_nick_name;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      return new DialogUpdateUserNameBinding((LinearLayout) rootView, etNickName, llNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
