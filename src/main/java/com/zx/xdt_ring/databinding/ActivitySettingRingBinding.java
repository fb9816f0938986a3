/*
 * Holds typed references to the views of the activity_setting_ring layout, so callers do not look
 * each one up by id. An instance comes from inflate, which builds the layout and passes its root
 * to bind, or from bind called directly on a tree that is already built. bind checks twelve ids in
 * a fixed order and stops at the first one that is absent. A returned instance therefore has every
 * field set, and the final fields keep those references.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivitySettingRingBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed through getRoot; bind casts the passed root
     * to LinearLayout before storing it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConnect;

    /**
     * Bound under id btn_save but typed TextView, so a Button or any other TextView subclass in
     * the layout satisfies it.
     */
    @NonNull
    public final TextView btnSave;

    @NonNull
    public final EditText etDeviceName;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final LinearLayout llVersion;

    @NonNull
    public final RelativeLayout rlBind;

    @NonNull
    public final RelativeLayout rlLanguage;

    @NonNull
    public final TextView tvBind;

    @NonNull
    public final TextView tvDeviceManager;

    @NonNull
    public final TextView tvIndicator;

    @NonNull
    public final TextView tvLanguageSet;

    @NonNull
    public final TextView tvVersion;

    private ActivitySettingRingBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
            @NonNull TextView btnSave, @NonNull EditText etDeviceName, @NonNull ImageView ivEdit,
            @NonNull LinearLayout llVersion, @NonNull RelativeLayout rlBind,
            @NonNull RelativeLayout rlLanguage, @NonNull TextView tvBind,
            @NonNull TextView tvDeviceManager, @NonNull TextView tvIndicator,
            @NonNull TextView tvLanguageSet, @NonNull TextView tvVersion) {
      this.rootView = rootView;
      this.btnConnect = btnConnect;
      this.btnSave = btnSave;
      this.etDeviceName = etDeviceName;
      this.ivEdit = ivEdit;
      this.llVersion = llVersion;
      this.rlBind = rlBind;
      this.rlLanguage = rlLanguage;
      this.tvBind = tvBind;
      this.tvDeviceManager = tvDeviceManager;
      this.tvIndicator = tvIndicator;
      this.tvLanguageSet = tvLanguageSet;
      this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivitySettingRingBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no layout params from a container and is not attached
      // anywhere.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingRingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // False is passed even when attachToParent is true, so the inflater returns the layout's own
      // root rather than the parent. A non-null parent still supplies layout params for it.
      View root = inflater.inflate(R.layout.activity_setting_ring, parent, false);
      // Attaching after inflating keeps root as the layout's top view for bind. A true
      // attachToParent needs a non-null parent.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivitySettingRingBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below, with its id kept in id.
      int id;
      missingId: {
        id = R.id.btn_connect;
        // findChildViewById searches the views below rootView for this id. Assigning a view of
        // another class here throws ClassCastException rather than reaching the missing-view
        // error.
        Button btnConnect = ViewBindings.findChildViewById(rootView, id);
        if (btnConnect == null) {
          break missingId;
        }

        id = R.id.btn_save;
        TextView btnSave = ViewBindings.findChildViewById(rootView, id);
        if (btnSave == null) {
          break missingId;
        }

        id = R.id.et_device_name;
        EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
        if (etDeviceName == null) {
          break missingId;
        }

        id = R.id.iv_edit;
        ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
        if (ivEdit == null) {
          break missingId;
        }

        id = R.id.ll_version;
        LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
        if (llVersion == null) {
          break missingId;
        }

        id = R.id.rl_bind;
        RelativeLayout rlBind = ViewBindings.findChildViewById(rootView, id);
        if (rlBind == null) {
          break missingId;
        }

        id = R.id.rl_language;
        RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
        if (rlLanguage == null) {
          break missingId;
        }

        id = R.id.tv_bind;
        TextView tvBind = ViewBindings.findChildViewById(rootView, id);
        if (tvBind == null) {
          break missingId;
        }

        id = R.id.tv_device_manager;
        TextView tvDeviceManager = ViewBindings.findChildViewById(rootView, id);
        if (tvDeviceManager == null) {
          break missingId;
        }

        id = R.id.tv_indicator;
        TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
        if (tvIndicator == null) {
          break missingId;
        }

        id = R.id.tv_language_set;
        TextView tvLanguageSet = ViewBindings.findChildViewById(rootView, id);
        if (tvLanguageSet == null) {
          break missingId;
        }

        id = R.id.tv_version;
        TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
        if (tvVersion == null) {
          break missingId;
        }

        // The LinearLayout cast runs only after all twelve lookups succeed; a root of another type
        // throws ClassCastException.
        return new ActivitySettingRingBinding((LinearLayout) rootView, btnConnect, btnSave,
            etDeviceName, ivEdit, llVersion, rlBind, rlLanguage, tvBind, tvDeviceManager,
            tvIndicator, tvLanguageSet, tvVersion);
      }
      // Only a break reaches here, so id holds the failed lookup. If both tv_bind and tv_version
      // were absent, the checks stop at tv_bind and the message names it. getResourceName gives a
      // name of the form package:id/entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
