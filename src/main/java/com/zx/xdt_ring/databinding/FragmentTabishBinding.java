/*
 * Gives typed access to the fragment_tabish layout: a CoordinatorLayout root, an ImageView, eight
 * menu views from the app's widget package, a CircleProgressBar, a RelativeLayout and two
 * TextViews. Either inflate overload inflates the layout and passes its root to bind. bind
 * resolves the thirteen children by id in constructor order and creates the instance only when all
 * are present. Otherwise it throws, naming the first absent id.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.CircleProgressBar;
import com.zx.xdt_ring.widget.TabishMenuView;
import com.zx.xdt_ring.widget.TabishMenuView1;
import com.zx.xdt_ring.widget.TabishMenuView2;
import com.zx.xdt_ring.widget.TabishMenuView3;
import com.zx.xdt_ring.widget.TabishMenuView4;
import com.zx.xdt_ring.widget.TabishMenuView5;
import com.zx.xdt_ring.widget.TabishMenuView6;

public final class FragmentTabishBinding implements ViewBinding {
  /**
   * getRoot returns this field as a CoordinatorLayout, so callers get the root with its exact type
   * and need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final TabishMenuView5 menuFindRing;

  /**
   * Shares the TabishMenuView3 type with menuPhoneRemind; the two are told apart only by their
   * ids.
   */
  @NonNull
  public final TabishMenuView3 menuLibaiRemind;

  @NonNull
  public final TabishMenuView1 menuMyZan;

  @NonNull
  public final TabishMenuView3 menuPhoneRemind;

  @NonNull
  public final TabishMenuView2 menuScreen;

  @NonNull
  public final TabishMenuView6 menuScreenSet;

  @NonNull
  public final TabishMenuView4 menuSpeakRemind;

  @NonNull
  public final TabishMenuView menuZanInTime;

  @NonNull
  public final CircleProgressBar progressBattery;

  @NonNull
  public final RelativeLayout rlRingSetting;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvRingName;

  /**
   * Private, reached only from bind once all thirteen views are found, so no field is ever null.
   */
  private FragmentTabishBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivRing,
      @NonNull TabishMenuView5 menuFindRing, @NonNull TabishMenuView3 menuLibaiRemind,
      @NonNull TabishMenuView1 menuMyZan, @NonNull TabishMenuView3 menuPhoneRemind,
      @NonNull TabishMenuView2 menuScreen, @NonNull TabishMenuView6 menuScreenSet,
      @NonNull TabishMenuView4 menuSpeakRemind, @NonNull TabishMenuView menuZanInTime,
      @NonNull CircleProgressBar progressBattery, @NonNull RelativeLayout rlRingSetting,
      @NonNull TextView tvConnect, @NonNull TextView tvRingName) {
    this.rootView = rootView;
    this.ivRing = ivRing;
    this.menuFindRing = menuFindRing;
    this.menuLibaiRemind = menuLibaiRemind;
    this.menuMyZan = menuMyZan;
    this.menuPhoneRemind = menuPhoneRemind;
    this.menuScreen = menuScreen;
    this.menuScreenSet = menuScreenSet;
    this.menuSpeakRemind = menuSpeakRemind;
    this.menuZanInTime = menuZanInTime;
    this.progressBattery = progressBattery;
    this.rlRingSetting = rlRingSetting;
    this.tvConnect = tvConnect;
    this.tvRingName = tvRingName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here so bind receives the CoordinatorLayout root itself. The parent, when
    // given, only shapes the root's layout params until the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_tabish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabishBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup skip to the shared error path, with id naming the
    // view that failed.
    missingId: {
      id = R.id.iv_ring;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.menu_find_ring;
      // findChildViewById is generic, so this assignment casts the result to TabishMenuView5. A
      // view of an unrelated class under menu_find_ring throws ClassCastException rather than
      // returning null.
      TabishMenuView5 menuFindRing = ViewBindings.findChildViewById(rootView, id);
      if (menuFindRing == null) {
        break missingId;
      }

      id = R.id.menu_libai_remind;
      TabishMenuView3 menuLibaiRemind = ViewBindings.findChildViewById(rootView, id);
      if (menuLibaiRemind == null) {
        break missingId;
      }

      id = R.id.menu_my_zan;
      TabishMenuView1 menuMyZan = ViewBindings.findChildViewById(rootView, id);
      if (menuMyZan == null) {
        break missingId;
      }

      id = R.id.menu_phone_remind;
      TabishMenuView3 menuPhoneRemind = ViewBindings.findChildViewById(rootView, id);
      if (menuPhoneRemind == null) {
        break missingId;
      }

      id = R.id.menu_screen;
      TabishMenuView2 menuScreen = ViewBindings.findChildViewById(rootView, id);
      if (menuScreen == null) {
        break missingId;
      }

      id = R.id.menu_screen_set;
      TabishMenuView6 menuScreenSet = ViewBindings.findChildViewById(rootView, id);
      if (menuScreenSet == null) {
        break missingId;
      }

      id = R.id.menu_speak_remind;
      TabishMenuView4 menuSpeakRemind = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeakRemind == null) {
        break missingId;
      }

      id = R.id.menu_zan_in_time;
      TabishMenuView menuZanInTime = ViewBindings.findChildViewById(rootView, id);
      if (menuZanInTime == null) {
        break missingId;
      }

      id = R.id.progress_battery;
      // The same typed assignment applies here: the view under progress_battery must be a
      // CircleProgressBar or a subclass.
      CircleProgressBar progressBattery = ViewBindings.findChildViewById(rootView, id);
      if (progressBattery == null) {
        break missingId;
      }

      id = R.id.rl_ring_setting;
      RelativeLayout rlRingSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlRingSetting == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_ring_name;
      TextView tvRingName = ViewBindings.findChildViewById(rootView, id);
      if (tvRingName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast to CoordinatorLayout throws
      // ClassCastException for any other root type.
      return new FragmentTabishBinding((CoordinatorLayout) rootView, ivRing, menuFindRing,
          menuLibaiRemind, menuMyZan, menuPhoneRemind, menuScreen, menuScreenSet, menuSpeakRemind,
          menuZanInTime, progressBattery, rlRingSetting, tvConnect, tvRingName);
    }
    // Lookups run in field order, so if both tv_connect and tv_ring_name are absent, the walk
    // stops at tv_connect and the message ends with package:id/tv_connect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
