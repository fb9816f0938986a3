package com.zx.xdt_ring.module.instruction;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.xdt_ring.R;

/**
 * Binds InstructionActivity's four images and the back button; any missing id throws during
 * binding.
 */
public final class InstructionActivity_ViewBinding implements Unbinder {
  private InstructionActivity target;

  private View view7f09010a;

  public InstructionActivity_ViewBinding(InstructionActivity target) {
    // The decor view as root requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public InstructionActivity_ViewBinding(final InstructionActivity target, View source) {
    this.target = target;

    View view;
    target.ivIns1 = Utils.findRequiredViewAsType(source, R.id.iv_ins1, "field 'ivIns1'", ImageView.class);
    target.ivIns2 = Utils.findRequiredViewAsType(source, R.id.iv_ins2, "field 'ivIns2'", ImageView.class);
    target.ivIns3 = Utils.findRequiredViewAsType(source, R.id.iv_ins3, "field 'ivIns3'", ImageView.class);
    target.ivIns4 = Utils.findRequiredViewAsType(source, R.id.iv_ins4, "field 'ivIns4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Held so unbind can remove the click listener.
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InstructionActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIns1 = null;
    target.ivIns2 = null;
    target.ivIns3 = null;
    target.ivIns4 = null;

    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
