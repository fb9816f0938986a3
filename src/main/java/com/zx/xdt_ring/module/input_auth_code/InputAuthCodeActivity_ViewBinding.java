package com.zx.xdt_ring.module.input_auth_code;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;

/**
 * Binds InputAuthCodeActivity's views. Each required lookup throws if its id is absent from the
 * layout.
 */
public final class InputAuthCodeActivity_ViewBinding implements Unbinder {
  private InputAuthCodeActivity target;

  private View view7f09010a;

  private View view7f09006c;

  /**
   * Uses the window's decor view as root, so call this only after the content view is set.
   */
  public InputAuthCodeActivity_ViewBinding(InputAuthCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputAuthCodeActivity_ViewBinding(final InputAuthCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etAuth1 = Utils.findRequiredViewAsType(source, R.id.et_auth1, "field 'etAuth1'", EditText.class);
    target.etAuth2 = Utils.findRequiredViewAsType(source, R.id.et_auth2, "field 'etAuth2'", EditText.class);
    target.etAuth3 = Utils.findRequiredViewAsType(source, R.id.et_auth3, "field 'etAuth3'", EditText.class);
    target.etAuth4 = Utils.findRequiredViewAsType(source, R.id.et_auth4, "field 'etAuth4'", EditText.class);
    target.tvLoginEmail = Utils.findRequiredViewAsType(source, R.id.tv_login_email, "field 'tvLoginEmail'", TextView.class);
    target.tvSendAgain = Utils.findRequiredViewAsType(source, R.id.tv_send_again, "field 'tvSendAgain'", TextView.class);
    // The back and check buttons both call onViewClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    // Kept only so unbind can detach the listener.
    view7f09010a = view;
    // The debouncing listener drops repeat taps until the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_auth_code, "method 'onViewClick'");
    view7f09006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputAuthCodeActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAuth1 = null;
    target.etAuth2 = null;
    target.etAuth3 = null;
    target.etAuth4 = null;
    target.tvLoginEmail = null;
    target.tvSendAgain = null;

    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
    view7f09006c.setOnClickListener(null);
    view7f09006c = null;
  }
}
