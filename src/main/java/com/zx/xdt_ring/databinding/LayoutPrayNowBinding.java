/*
 * Gives typed access to the layout_pray_now layout: a LinearLayout root with two NoSpaceTextViews
 * and three plain TextViews. Either inflate overload creates the tree and passes it to bind. bind
 * resolves tv_current_time, tv_des, tv_huili, tv_offset and tv_ymd in that order. It returns a
 * binding only when all five are present and otherwise throws, naming the first missing id.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.NoSpaceTextView;

public final class LayoutPrayNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoSpaceTextView tvCurrentTime;

  @NonNull
  public final NoSpaceTextView tvDes;

  @NonNull
  public final TextView tvHuili;

  @NonNull
  public final TextView tvOffset;

  @NonNull
  public final TextView tvYmd;

  private LayoutPrayNowBinding(@NonNull LinearLayout rootView,
      @NonNull NoSpaceTextView tvCurrentTime, @NonNull NoSpaceTextView tvDes,
      @NonNull TextView tvHuili, @NonNull TextView tvOffset, @NonNull TextView tvYmd) {
    this.rootView = rootView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDes = tvDes;
    this.tvHuili = tvHuili;
    this.tvOffset = tvOffset;
    this.tvYmd = tvYmd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrayNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrayNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only supplies layout params. The add
    // below runs when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pray_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrayNowBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each search, so after a break it names the first view not found. For
    // example, if tv_offset is missing, the tv_ymd lookup never runs.
    missingId: {
      id = R.id.tv_current_time;
      NoSpaceTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_des;
      NoSpaceTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_huili;
      TextView tvHuili = ViewBindings.findChildViewById(rootView, id);
      if (tvHuili == null) {
        break missingId;
      }

      id = R.id.tv_offset;
      TextView tvOffset = ViewBindings.findChildViewById(rootView, id);
      if (tvOffset == null) {
        break missingId;
      }

      id = R.id.tv_ymd;
      TextView tvYmd = ViewBindings.findChildViewById(rootView, id);
      if (tvYmd == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout for the cast.
      return new LayoutPrayNowBinding((LinearLayout) rootView, tvCurrentTime, tvDes, tvHuili,
          tvOffset, tvYmd);
    }
    // getResourceName turns the id into a name such as "com.zx.xdt_ring:id/tv_offset" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
