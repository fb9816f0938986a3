/*
 * Binds the dialog_choose_img layout: a LinearLayout root with two buttons, btnAlbum and
 * btnTakePhoto. Both inflate overloads pass the tree to bind. bind resolves the two buttons in
 * that order and builds the object only when both exist, so holders can attach listeners without
 * null checks.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class DialogChooseImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlbum;

  @NonNull
  public final Button btnTakePhoto;

  /**
   * Reached only from bind, once both buttons have been found.
   */
  private DialogChooseImgBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlbum,
      @NonNull Button btnTakePhoto) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnTakePhoto = btnTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseImgBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the caller places the root, for example as a
    // dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params at this point. addView attaches the root
    // afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseImgBinding bind(@NonNull View rootView) {
    // id keeps the last id tried. If btn_album is found but btn_take_photo is not, the thrown
    // message names btn_take_photo.
    int id;
    missingId: {
      id = R.id.btn_album;
      Button btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new DialogChooseImgBinding((LinearLayout) rootView, btnAlbum, btnTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
