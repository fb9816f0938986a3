/*
 * Binds the activity_speak_remind layout to typed fields: a confirm button and five text views.
 * inflate builds the layout and passes its root to bind. bind looks up six ids in order and
 * returns an instance only when all of them are present. Otherwise it throws a
 * NullPointerException that names the first absent id.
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

public final class ActivitySpeakRemindBinding implements ViewBinding {
    /**
     * The layout root is private; bind requires it to be a LinearLayout and casts it without a
     * check of its own.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final TextView tvDelay1;

    @NonNull
    public final TextView tvDelay2;

    @NonNull
    public final TextView tvDelay3;

    @NonNull
    public final TextView tvTimeEnd;

    @NonNull
    public final TextView tvTimeStart;

    /**
     * Reached only from bind, once all six lookups have succeeded.
     */
    private ActivitySpeakRemindBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull TextView tvDelay1, @NonNull TextView tvDelay2, @NonNull TextView tvDelay3,
            @NonNull TextView tvTimeEnd, @NonNull TextView tvTimeStart) {
      this.rootView = rootView;
      this.btnConfirm = btnConfirm;
      this.tvDelay1 = tvDelay1;
      this.tvDelay2 = tvDelay2;
      this.tvDelay3 = tvDelay3;
      this.tvTimeEnd = tvTimeEnd;
      this.tvTimeStart = tvTimeStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivitySpeakRemindBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeakRemindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the returned view the layout root. A non-null parent still provides
      // its layout params, and attachment happens on the next line.
      View root = inflater.inflate(R.layout.activity_speak_remind, parent, false);
      // When this is true, parent must be non-null.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivitySpeakRemindBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below, with its id kept in id.
      int id;
      missingId: {
        // Ids are checked top to bottom. If tv_delay2 and tv_time_end were both absent, the error
        // would name tv_delay2.
        id = R.id.btn_confirm;
        Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
          break missingId;
        }

        id = R.id.tv_delay1;
        TextView tvDelay1 = ViewBindings.findChildViewById(rootView, id);
        if (tvDelay1 == null) {
          break missingId;
        }

        id = R.id.tv_delay2;
        TextView tvDelay2 = ViewBindings.findChildViewById(rootView, id);
        if (tvDelay2 == null) {
          break missingId;
        }

        id = R.id.tv_delay3;
        TextView tvDelay3 = ViewBindings.findChildViewById(rootView, id);
        if (tvDelay3 == null) {
          break missingId;
        }

        id = R.id.tv_time_end;
        TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
        if (tvTimeEnd == null) {
          break missingId;
        }

        id = R.id.tv_time_start;
        TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
        if (tvTimeStart == null) {
          break missingId;
        }

        return new ActivitySpeakRemindBinding((LinearLayout) rootView, btnConfirm, tvDelay1,
            tvDelay2, tvDelay3, tvTimeEnd, tvTimeStart);
      }
      // Only a break reaches here, so id is the failed lookup's id. getResourceName turns it into
      // a readable package:id/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
