/*
 * Binds the activity_reply layout, whose root is a ScrollView. inflate creates the tree, attaches
 * it to a parent only on request, and passes the root to bind, which finds fourteen child views
 * beneath it before calling the private constructor. An instance therefore exists only when every
 * view was found, so each final public field is non-null for its lifetime. A missing child raises
 * NullPointerException naming the first absent resource in field order, and a root of any other
 * type fails the ScrollView cast in bind.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityReplyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etContent;

  /**
   * ivReply1 to ivReply3 and ivReplyDelete1 to ivReplyDelete3 share numeric suffixes but are
   * separate ids, each looked up and null-checked on its own.
   */
  @NonNull
  public final ImageView ivReply1;

  @NonNull
  public final ImageView ivReply2;

  @NonNull
  public final ImageView ivReply3;

  @NonNull
  public final ImageView ivReplyDelete1;

  @NonNull
  public final ImageView ivReplyDelete2;

  @NonNull
  public final ImageView ivReplyDelete3;

  @NonNull
  public final ImageView ivSelectPic;

  /**
   * ivStar1 to ivStar5 are five individual ImageView fields rather than a collection, so code that
   * treats them as a set must reference each by name.
   */
  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  /**
   * Private, so bind is the only caller; it passes the views in field declaration order.
   */
  private ActivityReplyBinding(@NonNull ScrollView rootView, @NonNull Button btnCommit,
      @NonNull EditText etContent, @NonNull ImageView ivReply1, @NonNull ImageView ivReply2,
      @NonNull ImageView ivReply3, @NonNull ImageView ivReplyDelete1,
      @NonNull ImageView ivReplyDelete2, @NonNull ImageView ivReplyDelete3,
      @NonNull ImageView ivSelectPic, @NonNull ImageView ivStar1, @NonNull ImageView ivStar2,
      @NonNull ImageView ivStar3, @NonNull ImageView ivStar4, @NonNull ImageView ivStar5) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etContent = etContent;
    this.ivReply1 = ivReply1;
    this.ivReply2 = ivReply2;
    this.ivReply3 = ivReply3;
    this.ivReplyDelete1 = ivReplyDelete1;
    this.ivReplyDelete2 = ivReplyDelete2;
    this.ivReplyDelete3 = ivReplyDelete3;
    this.ivSelectPic = ivSelectPic;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done below, and attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup runs only if all earlier ones succeeded, and id keeps the last id tried after
    // break. With iv_star2 and iv_star4 both missing, the message names iv_star2 and iv_star4 is
    // never looked up.
    missingId: {
      // btn_commit is shared with other layouts, but the lookup stays under this root, so it
      // resolves to this layout's button.
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_reply1;
      ImageView ivReply1 = ViewBindings.findChildViewById(rootView, id);
      if (ivReply1 == null) {
        break missingId;
      }

      id = R.id.iv_reply2;
      ImageView ivReply2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReply2 == null) {
        break missingId;
      }

      id = R.id.iv_reply3;
      ImageView ivReply3 = ViewBindings.findChildViewById(rootView, id);
      if (ivReply3 == null) {
        break missingId;
      }

      id = R.id.iv_reply_delete1;
      ImageView ivReplyDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyDelete1 == null) {
        break missingId;
      }

      id = R.id.iv_reply_delete2;
      ImageView ivReplyDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyDelete2 == null) {
        break missingId;
      }

      id = R.id.iv_reply_delete3;
      ImageView ivReplyDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyDelete3 == null) {
        break missingId;
      }

      id = R.id.iv_select_pic;
      ImageView ivSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPic == null) {
        break missingId;
      }

      id = R.id.iv_star1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.iv_star3;
      ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.iv_star4;
      ImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.iv_star5;
      ImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      // The ScrollView cast requires that root type; any other root type throws ClassCastException
      // even after all fourteen lookups succeeded.
      return new ActivityReplyBinding((ScrollView) rootView, btnCommit, etContent, ivReply1, ivReply2,
          ivReply3, ivReplyDelete1, ivReplyDelete2, ivReplyDelete3, ivSelectPic, ivStar1, ivStar2,
          ivStar3, ivStar4, ivStar5);
    }
    // getResourceName turns the numeric id into package:id/entry form, so a missing et_content
    // gives a message ending in package:id/et_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
