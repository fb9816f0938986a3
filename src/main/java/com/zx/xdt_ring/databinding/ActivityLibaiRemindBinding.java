/*
 * Binds the activity_libai_remind layout, which exposes no child views, so the binding holds only
 * its LinearLayout root; inflate creates that root and bind wraps it.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zx.xdt_ring.R;

public final class ActivityLibaiRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityLibaiRemindBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibaiRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibaiRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_libai_remind, parent, false);
    // Attaches only on request; a true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibaiRemindBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only null guard. A non-null root that is not a
    // LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLibaiRemindBinding((LinearLayout) rootView);
  }
}
