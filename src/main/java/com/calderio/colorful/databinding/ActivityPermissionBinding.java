/*
 * Binds the activity_permission layout, whose RelativeLayout root is exposed both privately
 * through getRoot and publicly as idRlMain, along with four LinearLayout children. bind resolves
 * them in the order idLlCon, root, infoView, locationView, micView. A missing child ends in a
 * NullPointerException naming its id.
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

public final class ActivityPermissionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idLlCon;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout idRlMain;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final LinearLayout locationView;

  @NonNull
  public final LinearLayout micView;

  private ActivityPermissionBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message.
    int id;
    missingId: {
      // The root's own id is never searched for, as findChildViewById looks only at views below
      // rootView.
      id = R.id.id_ll_con;
      LinearLayout idLlCon = ViewBindings.findChildViewById(rootView, id);
      if (idLlCon == null) {
        break missingId;
      }

      // Cast after the first lookup, so a root of another type still passes the id_ll_con check
      // before failing here with ClassCastException.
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

      return new ActivityPermissionBinding((RelativeLayout) rootView, idLlCon, idRlMain, infoView,
          locationView, micView);
    }
    // Example: if only mic_view is absent, the three earlier lookups pass, id becomes
    // R.id.mic_view, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
