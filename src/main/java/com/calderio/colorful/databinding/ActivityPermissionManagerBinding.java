/*
 * Binds the activity_permission_manager layout with the same shape of fields and lookups as
 * ActivityPermissionBinding: a RelativeLayout root, also published as idRlMain, plus four
 * LinearLayout children found by id. inflate passes the freshly read root to bind. bind returns a
 * binding with all fields set or throws a NullPointerException naming the first child id missing.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityPermissionManagerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idLlCon;

  @NonNull
  public final RelativeLayout idRlMain;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final LinearLayout locationView;

  @NonNull
  public final LinearLayout micView;

  private ActivityPermissionManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idLlCon, @NonNull RelativeLayout idRlMain,
      @NonNull LinearLayout infoView, @NonNull LinearLayout locationView,
      @NonNull LinearLayout micView) {
    this.rootView = rootView;
    this.idLlCon = idLlCon;
    this.idRlMain = idRlMain;
    this.infoView = infoView;
    this.locationView = locationView;
    this.micView = micView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater attaches nothing and builds no layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionManagerBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message.
    int id;
    // Each step below first stores the id, then looks it up; keeping that order is what makes the
    // thrown message name the view that was not found.
    missingId: {
      id = R.id.id_ll_con;
      LinearLayout idLlCon = ViewBindings.findChildViewById(rootView, id);
      if (idLlCon == null) {
        break missingId;
      }

      // This is rootView itself, not a child, so it takes a cast instead of a findChildViewById
      // call.
      RelativeLayout idRlMain = (RelativeLayout) rootView;

      id = R.id.info_view;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.location_view;
      LinearLayout locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.mic_view;
      LinearLayout micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts target the same type, so the earlier one
      // is where a wrong root type would already have failed.
      return new ActivityPermissionManagerBinding((RelativeLayout) rootView, idLlCon, idRlMain,
          infoView, locationView, micView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
