/*
 * Binds the activity_three_sdk layout to typed view references. Either inflate overload builds the
 * view tree and hands its root to bind, which looks up each required child by id and passes the
 * results to the private constructor. The root view also fills the idRlMain field, so the binding
 * holds five final references plus the root, and none of them changes after construction.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityThreeSdkBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idLlCon;

  @NonNull
  public final LinearLayout idPermission;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * a child.
   */
  @NonNull
  public final RelativeLayout idRlMain;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvUrl2;

  private ActivityThreeSdkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idLlCon, @NonNull LinearLayout idPermission,
      @NonNull RelativeLayout idRlMain, @NonNull TextView tvUrl, @NonNull TextView tvUrl2) {
    this.rootView = rootView;
    this.idLlCon = idLlCon;
    this.idPermission = idPermission;
    this.idRlMain = idRlMain;
    this.tvUrl = tvUrl;
    this.tvUrl2 = tvUrl2;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreeSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreeSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are created for it. Attaching is done
    // by hand below, so a true attachToParent needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_three_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreeSdkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching and stops at the first miss, so a break out
    // of this labeled block leaves id naming the first view that was not found.
    missingId: {
      id = R.id.id_ll_con;
      LinearLayout idLlCon = ViewBindings.findChildViewById(rootView, id);
      if (idLlCon == null) {
        break missingId;
      }

      id = R.id.id_permission;
      LinearLayout idPermission = ViewBindings.findChildViewById(rootView, id);
      if (idPermission == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      RelativeLayout idRlMain = (RelativeLayout) rootView;

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_url2;
      TextView tvUrl2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl2 == null) {
        break missingId;
      }

      return new ActivityThreeSdkBinding((RelativeLayout) rootView, idLlCon, idPermission, idRlMain,
          tvUrl, tvUrl2);
    }
    // Turns the failing integer id into its resource name, in package:id/entry form such as a name
    // ending in id/tv_url, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
