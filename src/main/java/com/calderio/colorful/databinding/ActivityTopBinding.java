/*
 * Wraps the activity_top layout, a LinearLayout root with three ImageViews, as one object with
 * final typed fields. Either inflate overload creates the tree and forwards its root to bind,
 * which resolves the three ids in order and fails on the first one that is absent. The private
 * constructor only stores what bind found, and each inflate or bind call yields a new binding over
 * the views it was given.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityTopBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvCurrentMode;

  @NonNull
  public final ImageView idIvLightManage;

  @NonNull
  public final ImageView idIvSetting;

  private ActivityTopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvCurrentMode, @NonNull ImageView idIvLightManage,
      @NonNull ImageView idIvSetting) {
    this.rootView = rootView;
    this.idIvCurrentMode = idIvCurrentMode;
    this.idIvLightManage = idIvLightManage;
    this.idIvSetting = idIvSetting;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent container and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and attaching is done separately, so the same path works
    // with or without a parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, the break skips the return and falls through to the error below,
    // with id still holding the identifier that failed.
    missingId: {
      id = R.id.id_iv_current_mode;
      ImageView idIvCurrentMode = ViewBindings.findChildViewById(rootView, id);
      if (idIvCurrentMode == null) {
        break missingId;
      }

      id = R.id.id_iv_light_manage;
      ImageView idIvLightManage = ViewBindings.findChildViewById(rootView, id);
      if (idIvLightManage == null) {
        break missingId;
      }

      id = R.id.id_iv_setting;
      ImageView idIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (idIvSetting == null) {
        break missingId;
      }

      // The cast assumes the top element is a LinearLayout. Calling bind on any other kind of view
      // throws ClassCastException here, after all the child lookups have succeeded.
      return new ActivityTopBinding((LinearLayout) rootView, idIvCurrentMode, idIvLightManage,
          idIvSetting);
    }
    // Builds the message from the resource name rather than the raw integer, so the missing view
    // can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
