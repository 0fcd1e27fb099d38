/*
 * Binds the activity_newgroup layout, a LinearLayout root holding two ListViews that bind finds by
 * id. inflate reads the layout, optionally attaches it, and delegates to bind. bind returns only
 * when both lists exist and otherwise throws a NullPointerException naming the missing one.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityNewgroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView idLvNearbyDevices;

  @NonNull
  public final ListView idLvRecentDevices;

  private ActivityNewgroupBinding(@NonNull LinearLayout rootView,
      @NonNull ListView idLvNearbyDevices, @NonNull ListView idLvRecentDevices) {
    this.rootView = rootView;
    this.idLvNearbyDevices = idLvNearbyDevices;
    this.idLvRecentDevices = idLvRecentDevices;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityNewgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_newgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewgroupBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message.
    int id;
    // Lookups run in field order and stop at the first absence, so when both lists are missing
    // only id_lv_nearby_devices is reported.
    missingId: {
      id = R.id.id_lv_nearby_devices;
      // ViewBindings returns null both for an absent id and for a root that is not a ViewGroup, so
      // either case lands in the throw below.
      ListView idLvNearbyDevices = ViewBindings.findChildViewById(rootView, id);
      if (idLvNearbyDevices == null) {
        break missingId;
      }

      id = R.id.id_lv_recent_devices;
      ListView idLvRecentDevices = ViewBindings.findChildViewById(rootView, id);
      if (idLvRecentDevices == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityNewgroupBinding((LinearLayout) rootView, idLvNearbyDevices,
          idLvRecentDevices);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
