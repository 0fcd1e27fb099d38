/*
 * Wraps the layout_back_action view tree, a FrameLayout holding one ImageView, in typed fields.
 * Both inflate overloads funnel into bind. bind requires id_iv_back among the root's children and
 * throws a NullPointerException naming it when it is absent.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class LayoutBackActionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView idIvBack;

  private LayoutBackActionBinding(@NonNull FrameLayout rootView, @NonNull ImageView idIvBack) {
    this.rootView = rootView;
    this.idIvBack = idIvBack;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root has no container and gets layout parameters
    // only when it is added somewhere else.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_back_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    // Only one view is required, so a missing view always produces a message naming id_iv_back.
    missingId: {
      id = R.id.id_iv_back;
      ImageView idIvBack = ViewBindings.findChildViewById(rootView, id);
      if (idIvBack == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds; a root that is not a FrameLayout throws a
      // ClassCastException here.
      return new LayoutBackActionBinding((FrameLayout) rootView, idIvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
