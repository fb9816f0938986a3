/*
 * Binds the activity_zan_in_time layout, a RelativeLayout root that holds a clear button and a
 * count text view. inflate creates the layout and passes its root to bind. bind checks both ids in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityZanInTimeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final TextView tvZanCount;

    /**
     * Private; bind calls it only after both lookups have returned views.
     */
    private ActivityZanInTimeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClear,
            @NonNull TextView tvZanCount) {
      this.rootView = rootView;
      this.btnClear = btnClear;
      this.tvZanCount = tvZanCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityZanInTimeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZanInTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Returns the layout's own root rather than parent. Attachment, when asked for, happens just
      // below and needs parent non-null.
      View root = inflater.inflate(R.layout.activity_zan_in_time, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityZanInTimeBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below, with its id kept in id.
      int id;
      missingId: {
        // btn_clear is checked first, so if both views are absent the message names btn_clear.
        id = R.id.btn_clear;
        Button btnClear = ViewBindings.findChildViewById(rootView, id);
        if (btnClear == null) {
          break missingId;
        }

        id = R.id.tv_zan_count;
        TextView tvZanCount = ViewBindings.findChildViewById(rootView, id);
        if (tvZanCount == null) {
          break missingId;
        }

        // The RelativeLayout cast runs last. A root of another type throws ClassCastException, not
        // the missing-view error.
        return new ActivityZanInTimeBinding((RelativeLayout) rootView, btnClear, tvZanCount);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
