/*
 * Binds the slide_left layout: inflate builds the view tree and passes it to bind, which finds
 * each required child by ID and keeps it in a public final field for callers to use along with
 * getRoot. bind stops at the first ID it cannot find and throws, and the constructor is private,
 * so any instance a caller receives has all of its fields set.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class SlideLeftBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView idElvGroupList;

  @NonNull
  public final ImageView idIvGroupAdd;

  @NonNull
  public final ImageView idIvLightManageN;

  @NonNull
  public final LinearLayout idLlLeftMenu;

  private SlideLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView idElvGroupList, @NonNull ImageView idIvGroupAdd,
      @NonNull ImageView idIvLightManageN, @NonNull LinearLayout idLlLeftMenu) {
    this.rootView = rootView;
    this.idElvGroupList = idElvGroupList;
    this.idIvGroupAdd = idIvGroupAdd;
    this.idIvLightManageN = idIvLightManageN;
    this.idLlLeftMenu = idLlLeftMenu;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while attaching is left
    // to addView below; that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slide_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideLeftBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view; if
    // id_iv_group_add is absent, the exception message ends with that ID's resource name.
    missingId: {
      id = R.id.id_elv_group_list;
      ExpandableListView idElvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (idElvGroupList == null) {
        break missingId;
      }

      id = R.id.id_iv_group_add;
      ImageView idIvGroupAdd = ViewBindings.findChildViewById(rootView, id);
      if (idIvGroupAdd == null) {
        break missingId;
      }

      id = R.id.id_iv_light_manage_n;
      ImageView idIvLightManageN = ViewBindings.findChildViewById(rootView, id);
      if (idIvLightManageN == null) {
        break missingId;
      }

      // The root layout itself is the left menu
      LinearLayout idLlLeftMenu = (LinearLayout) rootView;

      // This cast throws ClassCastException if the root view is not a LinearLayout.
      return new SlideLeftBinding((LinearLayout) rootView, idElvGroupList, idIvGroupAdd,
          idIvLightManageN, idLlLeftMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
