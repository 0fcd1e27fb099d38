/*
 * Turns a device_manager_row tree into an object with six final, typed child references beneath a
 * LinearLayout root: a FrameLayout, two ImageViews, a ProgressBar and two TextViews. inflate
 * produces the tree and forwards its root to bind, which resolves the six ids one after another
 * and hands them to the private constructor. If any one is missing, no binding is built and the
 * exception names the first id that was not found; views later in the order are not checked.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class DeviceManagerRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout idFlDeviceLightOn;

  @NonNull
  public final ImageView idIvDeviceConnected;

  @NonNull
  public final ImageView idIvDeviceSelect;

  @NonNull
  public final ProgressBar idPbConnectionPending;

  @NonNull
  public final TextView idTvDeviceAddress;

  @NonNull
  public final TextView idTvDeviceName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the stored
   * references is null.
   */
  private DeviceManagerRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout idFlDeviceLightOn, @NonNull ImageView idIvDeviceConnected,
      @NonNull ImageView idIvDeviceSelect, @NonNull ProgressBar idPbConnectionPending,
      @NonNull TextView idTvDeviceAddress, @NonNull TextView idTvDeviceName) {
    this.rootView = rootView;
    this.idFlDeviceLightOn = idFlDeviceLightOn;
    this.idIvDeviceConnected = idIvDeviceConnected;
    this.idIvDeviceSelect = idIvDeviceSelect;
    this.idPbConnectionPending = idPbConnectionPending;
    this.idTvDeviceAddress = idTvDeviceAddress;
    this.idTvDeviceName = idTvDeviceName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceManagerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceManagerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root rather than the parent, which
    // is what bind expects. Passing the parent still lets its layout params be created for the
    // row.
    View root = inflater.inflate(R.layout.device_manager_row, parent, false);
    if (attachToParent) {
      // This requires a non-null parent: with attachToParent true and parent null, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceManagerRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if both id_iv_device_select and id_tv_device_name
    // are absent, the error names id_iv_device_select, because it is looked up third and the
    // search stops there.
    missingId: {
      id = R.id.id_fl_device_light_on;
      FrameLayout idFlDeviceLightOn = ViewBindings.findChildViewById(rootView, id);
      if (idFlDeviceLightOn == null) {
        break missingId;
      }

      id = R.id.id_iv_device_connected;
      ImageView idIvDeviceConnected = ViewBindings.findChildViewById(rootView, id);
      if (idIvDeviceConnected == null) {
        break missingId;
      }

      id = R.id.id_iv_device_select;
      ImageView idIvDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (idIvDeviceSelect == null) {
        break missingId;
      }

      id = R.id.id_pb_connection_pending;
      // The exact class matters. A view with this id that is not a ProgressBar fails with
      // ClassCastException at this assignment, not with the missing-view message.
      ProgressBar idPbConnectionPending = ViewBindings.findChildViewById(rootView, id);
      if (idPbConnectionPending == null) {
        break missingId;
      }

      id = R.id.id_tv_device_address;
      TextView idTvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (idTvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.id_tv_device_name;
      TextView idTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (idTvDeviceName == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout is only detected after all six
      // lookups have passed.
      return new DeviceManagerRowBinding((LinearLayout) rootView, idFlDeviceLightOn,
          idIvDeviceConnected, idIvDeviceSelect, idPbConnectionPending, idTvDeviceAddress,
          idTvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
