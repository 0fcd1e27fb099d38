/*
 * Holds typed references to the views of the group_manager_row layout, so callers avoid repeated
 * lookups. An instance comes from inflate, which builds the layout and then hands it to bind, or
 * from bind called directly on a row that is already inflated. Both paths end in bind, which looks
 * up the six child views in a fixed order and stops at the first one that is absent. The private
 * constructor is called only from bind, so every instance has all fields set and fixed.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class GroupManagerRowBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the passed root to LinearLayout, so a
   * root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout idFlGroupSelect;

  @NonNull
  public final ImageView idIvDeviceAdd;

  @NonNull
  public final ImageView idIvGroupRename;

  @NonNull
  public final ImageView idIvPicGroup;

  @NonNull
  public final ImageView idIvRefresh;

  @NonNull
  public final TextView idTvGroupName;

  private GroupManagerRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout idFlGroupSelect, @NonNull ImageView idIvDeviceAdd,
      @NonNull ImageView idIvGroupRename, @NonNull ImageView idIvPicGroup,
      @NonNull ImageView idIvRefresh, @NonNull TextView idTvGroupName) {
    this.rootView = rootView;
    this.idFlGroupSelect = idFlGroupSelect;
    this.idIvDeviceAdd = idIvDeviceAdd;
    this.idIvGroupRename = idIvGroupRename;
    this.idIvPicGroup = idIvPicGroup;
    this.idIvRefresh = idIvRefresh;
    this.idTvGroupName = idTvGroupName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupManagerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is inflated without layout parameters from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupManagerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach (false). A given parent only supplies layout
    // parameters, and attaching is done by hand below. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.group_manager_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupManagerRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first missing view. For
    // example, if id_fl_group_select is found but id_iv_device_add is not, the message names
    // id_iv_device_add and the remaining four views are never searched.
    missingId: {
      id = R.id.id_fl_group_select;
      FrameLayout idFlGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (idFlGroupSelect == null) {
        break missingId;
      }

      id = R.id.id_iv_device_add;
      ImageView idIvDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (idIvDeviceAdd == null) {
        break missingId;
      }

      id = R.id.id_iv_group_rename;
      ImageView idIvGroupRename = ViewBindings.findChildViewById(rootView, id);
      if (idIvGroupRename == null) {
        break missingId;
      }

      id = R.id.id_iv_pic_group;
      ImageView idIvPicGroup = ViewBindings.findChildViewById(rootView, id);
      if (idIvPicGroup == null) {
        break missingId;
      }

      id = R.id.id_iv_refresh;
      ImageView idIvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (idIvRefresh == null) {
        break missingId;
      }

      id = R.id.id_tv_group_name;
      TextView idTvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (idTvGroupName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. This cast is what ties the root type to
      // LinearLayout.
      return new GroupManagerRowBinding((LinearLayout) rootView, idFlGroupSelect, idIvDeviceAdd,
          idIvGroupRename, idIvPicGroup, idIvRefresh, idTvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
