/*
 * Binds the activity_login layout. inflate builds the view tree, attaches it to a parent only when
 * asked, and hands the root to bind, which finds all twelve child views beneath it and passes them
 * to the private constructor. An instance therefore exists only when each view was found, so every
 * public field is non-null for its lifetime; the fields are final, so rebinding needs a new
 * instance. A missing child raises NullPointerException naming the first absent resource, and a
 * root that is not a LinearLayout fails the cast in bind.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckAuthCode;

  @NonNull
  public final Button btnNext1;

  /**
   * etAuth1 through etAuth4 are four separate EditText views, each with its own id, looked up in
   * numeric order in bind.
   */
  @NonNull
  public final EditText etAuth1;

  @NonNull
  public final EditText etAuth2;

  @NonNull
  public final EditText etAuth3;

  @NonNull
  public final EditText etAuth4;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final LinearLayout llLayout1;

  @NonNull
  public final LinearLayout llLayout2;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLoginEmail;

  @NonNull
  public final TextView tvSendAgain;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckAuthCode,
      @NonNull Button btnNext1, @NonNull EditText etAuth1, @NonNull EditText etAuth2,
      @NonNull EditText etAuth3, @NonNull EditText etAuth4, @NonNull EditText etEmail,
      @NonNull LinearLayout llLayout1, @NonNull LinearLayout llLayout2,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvLoginEmail, @NonNull TextView tvSendAgain) {
    this.rootView = rootView;
    this.btnCheckAuthCode = btnCheckAuthCode;
    this.btnNext1 = btnNext1;
    this.etAuth1 = etAuth1;
    this.etAuth2 = etAuth2;
    this.etAuth3 = etAuth3;
    this.etAuth4 = etAuth4;
    this.etEmail = etEmail;
    this.llLayout1 = llLayout1;
    this.llLayout2 = llLayout2;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLoginEmail = tvLoginEmail;
    this.tvSendAgain = tvSendAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attachment happens at addView
    // below, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside this block so it still holds the last id tried after break. Each
    // check runs only if all earlier ones passed, so the message names the first missing view in
    // field order.
    missingId: {
      id = R.id.btn_check_auth_code;
      Button btnCheckAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAuthCode == null) {
        break missingId;
      }

      id = R.id.btn_next1;
      Button btnNext1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNext1 == null) {
        break missingId;
      }

      id = R.id.et_auth1;
      // If et_auth1 is absent, btn_check_auth_code and btn_next1 have already passed, id is
      // R.id.et_auth1, and the exception text ends with its name in package:id/et_auth1 form.
      EditText etAuth1 = ViewBindings.findChildViewById(rootView, id);
      if (etAuth1 == null) {
        break missingId;
      }

      id = R.id.et_auth2;
      EditText etAuth2 = ViewBindings.findChildViewById(rootView, id);
      if (etAuth2 == null) {
        break missingId;
      }

      id = R.id.et_auth3;
      EditText etAuth3 = ViewBindings.findChildViewById(rootView, id);
      if (etAuth3 == null) {
        break missingId;
      }

      id = R.id.et_auth4;
      EditText etAuth4 = ViewBindings.findChildViewById(rootView, id);
      if (etAuth4 == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ll_layout1;
      LinearLayout llLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (llLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_layout2;
      LinearLayout llLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (llLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_email;
      TextView tvLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginEmail == null) {
        break missingId;
      }

      id = R.id.tv_send_again;
      TextView tvSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAgain == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btnCheckAuthCode, btnNext1, etAuth1,
          etAuth2, etAuth3, etAuth4, etEmail, llLayout1, llLayout2, tvForgetPwd, tvLoginEmail,
          tvSendAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
