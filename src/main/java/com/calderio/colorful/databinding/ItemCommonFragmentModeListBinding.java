/*
 * Binds the item_common_fragment_mode_list layout, whose only required child is a
 * PickerScrollView, to typed fields. inflate builds the view tree and hands it to bind. bind looks
 * up the picker and either wraps it together with the FrameLayout root or throws.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.PickerScrollView;

public final class ItemCommonFragmentModeListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PickerScrollView psv;

  private ItemCommonFragmentModeListBinding(@NonNull FrameLayout rootView,
      @NonNull PickerScrollView psv) {
    this.rootView = rootView;
    this.psv = psv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonFragmentModeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonFragmentModeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only shapes the layout parameters.
    // Attaching, if requested, happens once below.
    View root = inflater.inflate(R.layout.item_common_fragment_mode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonFragmentModeListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    // There is a single lookup, so a break always reports psv in the message.
    missingId: {
      id = R.id.psv;
      PickerScrollView psv = ViewBindings.findChildViewById(rootView, id);
      if (psv == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a root of any other type fails this cast with a
      // ClassCastException.
      return new ItemCommonFragmentModeListBinding((FrameLayout) rootView, psv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
