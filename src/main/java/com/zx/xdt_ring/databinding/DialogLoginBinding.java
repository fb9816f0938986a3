/*
 * Binds the dialog_login layout: a LinearLayout root holding two buttons and a TextView. Both
 * inflate overloads produce the tree and pass it to bind. bind looks up btn_login_email,
 * btn_login_google and tv_des in that order and returns a binding only when all three are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginEmail;

  @NonNull
  public final Button btnLoginGoogle;

  @NonNull
  public final TextView tvDes;

  /**
   * Private; bind is the only caller, and it passes only views that were found.
   */
  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginEmail,
      @NonNull Button btnLoginGoogle, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.btnLoginEmail = btnLoginEmail;
    this.btnLoginGoogle = btnLoginGoogle;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so no parent-specific layout params are built for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    // Calling addView on a null parent would fail, so setting attachToParent to true requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw. If only tv_des is missing, both buttons are found
    // first and the message names tv_des.
    missingId: {
      id = R.id.btn_login_email;
      Button btnLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginEmail == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      Button btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // Requires the view given to bind to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new DialogLoginBinding((LinearLayout) rootView, btnLoginEmail, btnLoginGoogle, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
