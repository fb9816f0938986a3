/*
 * Binds the activity_more layout. inflate creates the view tree and passes its root to bind, which
 * finds btn_logout, tv_about, tv_replay and tv_setting beneath it, in that order, before building
 * the binding. The first one missing stops the lookup with NullPointerException naming its
 * resource, so an instance exists only when all four were found.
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

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final TextView tvSetting;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull TextView tvAbout, @NonNull TextView tvReplay, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.tvAbout = tvAbout;
    this.tvReplay = tvReplay;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below on request, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_replay;
      TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all four children were found.
      return new ActivityMoreBinding((LinearLayout) rootView, btnLogout, tvAbout, tvReplay,
          tvSetting);
    }
    // Reached only via break; getResourceName turns the numeric id into its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
