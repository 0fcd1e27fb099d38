/*
 * Binds the layout_switch views: a RelativeLayout root and one required child View. bind casts the
 * root up front, reuses it as relativeLayoutBg, and then looks up view_scroll. inflate only builds
 * the tree and leaves the rest to bind.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class LayoutSwitchBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, so changes made through either one act on the
   * root.
   */
  @NonNull
  public final RelativeLayout relativeLayoutBg;

  @NonNull
  public final View viewScroll;

  private LayoutSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutBg, @NonNull View viewScroll) {
    this.rootView = rootView;
    this.relativeLayoutBg = relativeLayoutBg;
    this.viewScroll = viewScroll;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout fails with a
      // ClassCastException before view_scroll is searched.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.view_scroll;
      // Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
      View viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      return new LayoutSwitchBinding((RelativeLayout) rootView, rootView_, viewScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
