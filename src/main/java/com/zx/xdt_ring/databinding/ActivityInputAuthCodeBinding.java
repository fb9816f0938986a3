/*
 * Binds the activity_input_auth_code layout, whose ConstraintLayout root holds a Button, four
 * EditText fields numbered 1 to 4 and two TextViews. The inflate methods build the tree and hand
 * it to bind. bind resolves the seven child ids in order and either returns a binding with every
 * field set or throws, naming the first id it could not find.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityInputAuthCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckAuthCode;

  @NonNull
  public final EditText etAuth1;

  @NonNull
  public final EditText etAuth2;

  @NonNull
  public final EditText etAuth3;

  @NonNull
  public final EditText etAuth4;

  @NonNull
  public final TextView tvLoginEmail;

  @NonNull
  public final TextView tvSendAgain;

  /**
   * Stores the views bind has already checked; it does no checks itself and is private, so no
   * other code can build a binding with null fields.
   */
  private ActivityInputAuthCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCheckAuthCode, @NonNull EditText etAuth1, @NonNull EditText etAuth2,
      @NonNull EditText etAuth3, @NonNull EditText etAuth4, @NonNull TextView tvLoginEmail,
      @NonNull TextView tvSendAgain) {
    this.rootView = rootView;
    this.btnCheckAuthCode = btnCheckAuthCode;
    this.etAuth1 = etAuth1;
    this.etAuth2 = etAuth2;
    this.etAuth3 = etAuth3;
    this.etAuth4 = etAuth4;
    this.tvLoginEmail = tvLoginEmail;
    this.tvSendAgain = tvSendAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout bind received, not a new view, so changes made through it
    // show in the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityInputAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for LayoutParams and is told not to attach; the addView
    // below does that when asked, so bind receives the inflated root.
    View root = inflater.inflate(R.layout.activity_input_auth_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputAuthCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides what is reported: with btn_check_auth_code and et_auth1
      // present but et_auth2 absent, id is R.id.et_auth2 at the break.
      id = R.id.btn_check_auth_code;
      Button btnCheckAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAuthCode == null) {
        break missingId;
      }

      id = R.id.et_auth1;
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

      // Reached only after all seven lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityInputAuthCodeBinding((ConstraintLayout) rootView, btnCheckAuthCode,
          etAuth1, etAuth2, etAuth3, etAuth4, tvLoginEmail, tvSendAgain);
    }
    // The message carries the resource name of the single id that failed; callers get an
    // exception, not a null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
