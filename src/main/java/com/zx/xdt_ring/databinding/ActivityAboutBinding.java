/*
 * Inflates or binds the about screen layout and exposes its arrow image, three clickable rows and
 * three text labels as typed fields. Both inflate overloads end in bind. bind looks up each
 * required view by id in a fixed order. It then builds the binding with the root cast to
 * LinearLayout, or throws naming the first id it could not find.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlUseTerms;

  @NonNull
  public final RelativeLayout rlVersionUpdate;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUseTerms;

  @NonNull
  public final TextView tvVersionUpdate;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rlPrivacyPolicy, @NonNull RelativeLayout rlUseTerms,
      @NonNull RelativeLayout rlVersionUpdate, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUseTerms, @NonNull TextView tvVersionUpdate) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlUseTerms = rlUseTerms;
    this.rlVersionUpdate = rlVersionUpdate;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUseTerms = tvUseTerms;
    this.tvVersionUpdate = tvVersionUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, because inflate would otherwise
    // return the parent and bind needs the layout root; the parent still supplies layout params
    // for root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so after any break the variable names exactly
    // the missing view; e.g. if rl_use_terms is absent, id holds R.id.rl_use_terms and the four
    // later lookups are skipped.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_use_terms;
      RelativeLayout rlUseTerms = ViewBindings.findChildViewById(rootView, id);
      if (rlUseTerms == null) {
        break missingId;
      }

      id = R.id.rl_version_update;
      RelativeLayout rlVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlVersionUpdate == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_use_terms;
      TextView tvUseTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTerms == null) {
        break missingId;
      }

      id = R.id.tv_version_update;
      TextView tvVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionUpdate == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, ivArrow, rlPrivacyPolicy,
          rlUseTerms, rlVersionUpdate, tvPrivacyPolicy, tvUseTerms, tvVersionUpdate);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
