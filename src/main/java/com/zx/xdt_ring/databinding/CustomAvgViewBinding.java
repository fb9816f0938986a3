/*
 * Binds the custom_avg_view layout, whose RelativeLayout root holds a single Button stored as
 * tvContent. Both inflate overloads build the tree and hand it to bind. bind either returns a
 * binding with tvContent set or throws, naming the missing id.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class CustomAvgViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tvContent;

  /**
   * Only bind calls this, and only after the Button lookup succeeds, so tvContent is never null.
   */
  private CustomAvgViewBinding(@NonNull RelativeLayout rootView, @NonNull Button tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAvgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAvgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the binding wraps the RelativeLayout itself, then added by
    // hand. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_avg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAvgViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this single lookup fails, id is left holding tvContent's id, and the exception names
      // it.
      id = R.id.tvContent;
      Button tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The view passed in must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new CustomAvgViewBinding((RelativeLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
