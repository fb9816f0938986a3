package com.zx.xdt_ring.module.main.feature;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.widget.CircleProgressBar;
import com.zx.xdt_ring.widget.TabishMenuView;
import com.zx.xdt_ring.widget.TabishMenuView1;
import com.zx.xdt_ring.widget.TabishMenuView2;
import com.zx.xdt_ring.widget.TabishMenuView3;
import com.zx.xdt_ring.widget.TabishMenuView4;
import com.zx.xdt_ring.widget.TabishMenuView5;
import com.zx.xdt_ring.widget.TabishMenuView6;

/**
 * Binds TabishFragment's views. Only the (target, source) constructor exists, so pass the
 * fragment's inflated root view. Every lookup is required and throws if its id is missing.
 */
public final class TabishFragment_ViewBinding implements Unbinder {
  private TabishFragment target;

  private View view7f0902c4;

  private View view7f09028d;

  private View view7f090184;

  private View view7f09017f;

  private View view7f090185;

  private View view7f09017e;

  private View view7f090183;

  private View view7f090180;

  private View view7f0901ff;

  private View view7f090143;

  public TabishFragment_ViewBinding(final TabishFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_ring_name, "field 'tvRingName' and method 'onViewClick'");
    target.tvRingName = Utils.castView(view, R.id.tv_ring_name, "field 'tvRingName'", TextView.class);
    view7f0902c4 = view;
    // All ten clickable views call onViewClick, which must branch on view id; debouncing drops
    // repeat taps until the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'onViewClick'");
    target.tvConnect = Utils.castView(view, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ivRing, progressBattery, menuScreen, phoneRemind and ivOri are fields only and get no
    // listener.
    target.ivRing = Utils.findRequiredViewAsType(source, R.id.iv_ring, "field 'ivRing'", ImageView.class);
    target.progressBattery = Utils.findRequiredViewAsType(source, R.id.progress_battery, "field 'progressBattery'", CircleProgressBar.class);
    // The field name differs from the layout id, so search for both when renaming.
    view = Utils.findRequiredView(source, R.id.menu_speak_remind, "field 'menuSpeakTime' and method 'onViewClick'");
    target.menuSpeakTime = Utils.castView(view, R.id.menu_speak_remind, "field 'menuSpeakTime'", TabishMenuView4.class);
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.menuScreen = Utils.findRequiredViewAsType(source, R.id.menu_screen, "field 'menuScreen'", TabishMenuView2.class);
    // The field name differs from the layout id.
    view = Utils.findRequiredView(source, R.id.menu_libai_remind, "field 'libaiRemind' and method 'onViewClick'");
    target.libaiRemind = Utils.castView(view, R.id.menu_libai_remind, "field 'libaiRemind'", TabishMenuView3.class);
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.phoneRemind = Utils.findRequiredViewAsType(source, R.id.menu_phone_remind, "field 'phoneRemind'", TabishMenuView3.class);
    target.ivOri = Utils.findRequiredViewAsType(source, R.id.iv_big_icon_ori, "field 'ivOri'", ImageView.class);
    // The field name differs from the layout id.
    view = Utils.findRequiredView(source, R.id.menu_zan_in_time, "field 'zanInTimeMenu' and method 'onViewClick'");
    target.zanInTimeMenu = Utils.castView(view, R.id.menu_zan_in_time, "field 'zanInTimeMenu'", TabishMenuView.class);
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_find_ring, "field 'menuFindRing' and method 'onViewClick'");
    target.menuFindRing = Utils.castView(view, R.id.menu_find_ring, "field 'menuFindRing'", TabishMenuView5.class);
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_screen_set, "field 'menuScreenSet' and method 'onViewClick'");
    target.menuScreenSet = Utils.castView(view, R.id.menu_screen_set, "field 'menuScreenSet'", TabishMenuView6.class);
    view7f090183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_zan, "field 'myZanMenu' and method 'onViewClick'");
    target.myZanMenu = Utils.castView(view, R.id.menu_my_zan, "field 'myZanMenu'", TabishMenuView1.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rl_ring_setting and layout_big get a listener but no field; their views are held only so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.rl_ring_setting, "method 'onViewClick'");
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_big, "method 'onViewClick'");
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TabishFragment target = this.target;
    // A second unbind call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbinding.
    target.tvRingName = null;
    target.tvConnect = null;
    target.ivRing = null;
    target.progressBattery = null;
    target.menuSpeakTime = null;
    target.menuScreen = null;
    target.libaiRemind = null;
    target.phoneRemind = null;
    target.ivOri = null;
    target.zanInTimeMenu = null;
    target.menuFindRing = null;
    target.menuScreenSet = null;
    target.myZanMenu = null;

    // Every listener set in the constructor is removed here; add a matching pair for any new
    // clickable view.
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
  }
}
