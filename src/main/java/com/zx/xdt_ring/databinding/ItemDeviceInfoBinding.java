/*
 * Binds the item_device_info layout, a LinearLayout root holding a name text view, an image view
 * and a MAC text view, into one object with a final field for each. Both inflate overloads end in
 * bind, which looks up every child by ID and either returns a full binding or throws, so a
 * returned binding never holds a null view.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etDeviceName;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvDeviceMac;

  private ItemDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView etDeviceName,
      @NonNull ImageView ivDevice, @NonNull TextView tvDeviceMac) {
    this.rootView = rootView;
    this.etDeviceName = etDeviceName;
    this.ivDevice = ivDevice;
    this.tvDeviceMac = tvDeviceMac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind; addView then attaches it
    // only when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before looking it up, so breaking out of the labeled block
    // leaves id naming the first missing view; for example a layout lacking iv_device reaches the
    // throw with id equal to R.id.iv_device.
    missingId: {
      id = R.id.et_device_name;
      TextView etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_mac;
      TextView tvDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMac == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new ItemDeviceInfoBinding((LinearLayout) rootView, etDeviceName, ivDevice,
          tvDeviceMac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
