/*
 * Gives typed access to the activity_vibrate layout: a confirm button, a count field, three row
 * containers, three Switch widgets and a text view. inflate creates the layout from a
 * LayoutInflater and hands it to bind, and bind can also be called on a tree that is already
 * inflated. bind checks nine ids in a fixed order. It returns a fully populated instance only when
 * all nine are found, and otherwise throws a NullPointerException naming the first one missing.
 * Every field is final and set once in the private constructor.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityVibrateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etVibrateCount;

    @NonNull
    public final LinearLayout llClickUnlock;

    @NonNull
    public final LinearLayout llLongPressReset;

    @NonNull
    public final LinearLayout llVibrateTwice;

    /**
     * Typed as the framework android.widget.Switch, so a layout that puts another switch class
     * under this id fails with ClassCastException in bind.
     */
    @NonNull
    public final Switch switchClickUnlock;

    @NonNull
    public final Switch switchLongPress;

    @NonNull
    public final Switch switchRemind;

    @NonNull
    public final TextView tvVibrateTwice;

    /**
     * Called only from bind, after each of the nine views was found.
     */
    private ActivityVibrateBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull EditText etVibrateCount, @NonNull LinearLayout llClickUnlock,
            @NonNull LinearLayout llLongPressReset, @NonNull LinearLayout llVibrateTwice,
            @NonNull Switch switchClickUnlock, @NonNull Switch switchLongPress,
            @NonNull Switch switchRemind, @NonNull TextView tvVibrateTwice) {
      this.rootView = rootView;
      this.btnConfirm = btnConfirm;
      this.etVibrateCount = etVibrateCount;
      this.llClickUnlock = llClickUnlock;
      this.llLongPressReset = llLongPressReset;
      this.llVibrateTwice = llVibrateTwice;
      this.switchClickUnlock = switchClickUnlock;
      this.switchLongPress = switchLongPress;
      this.switchRemind = switchRemind;
      this.tvVibrateTwice = tvVibrateTwice;
    }

    /**
     * Returns the root typed as LinearLayout, the same type that bind cast it to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityVibrateBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVibrateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the inflater returns the layout's root instead of parent. A
      // parent, if given, only supplies layout params.
      View root = inflater.inflate(R.layout.activity_vibrate, parent, false);
      // The one-argument inflate passes false, so this branch runs only for callers that supply a
      // parent and ask to attach. That parent must be non-null.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityVibrateBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below, with its id kept in id.
      int id;
      missingId: {
        // Order matters only for the error. If et_vibrate_count and switch_remind were both
        // absent, id would be et_vibrate_count at the break, and that name is reported.
        id = R.id.btn_confirm;
        Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
          break missingId;
        }

        id = R.id.et_vibrate_count;
        EditText etVibrateCount = ViewBindings.findChildViewById(rootView, id);
        if (etVibrateCount == null) {
          break missingId;
        }

        id = R.id.ll_click_unlock;
        LinearLayout llClickUnlock = ViewBindings.findChildViewById(rootView, id);
        if (llClickUnlock == null) {
          break missingId;
        }

        id = R.id.ll_long_press_reset;
        LinearLayout llLongPressReset = ViewBindings.findChildViewById(rootView, id);
        if (llLongPressReset == null) {
          break missingId;
        }

        id = R.id.ll_vibrate_twice;
        LinearLayout llVibrateTwice = ViewBindings.findChildViewById(rootView, id);
        if (llVibrateTwice == null) {
          break missingId;
        }

        id = R.id.switch_click_unlock;
        Switch switchClickUnlock = ViewBindings.findChildViewById(rootView, id);
        if (switchClickUnlock == null) {
          break missingId;
        }

        id = R.id.switch_long_press;
        Switch switchLongPress = ViewBindings.findChildViewById(rootView, id);
        if (switchLongPress == null) {
          break missingId;
        }

        id = R.id.switch_remind;
        Switch switchRemind = ViewBindings.findChildViewById(rootView, id);
        if (switchRemind == null) {
          break missingId;
        }

        id = R.id.tv_vibrate_twice;
        TextView tvVibrateTwice = ViewBindings.findChildViewById(rootView, id);
        if (tvVibrateTwice == null) {
          break missingId;
        }

        // rootView is cast here, after the lookups. A root of another type throws
        // ClassCastException instead of the missing-view error.
        return new ActivityVibrateBinding((LinearLayout) rootView, btnConfirm, etVibrateCount,
            llClickUnlock, llLongPressReset, llVibrateTwice, switchClickUnlock, switchLongPress,
            switchRemind, tvVibrateTwice);
      }
      // getResourceName turns the failed id into package:id/entry form. It throws
      // Resources.NotFoundException if the id is not a known resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
