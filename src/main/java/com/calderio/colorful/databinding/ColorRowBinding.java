/*
 * Binds the color_row layout. Its RelativeLayout root is exposed both as rootView and as
 * idColorSelection, alongside a TextView and an ImageView found beneath it. inflate builds the
 * tree and passes the root to bind, which looks up the two children in order and either returns
 * the binding or throws naming the first missing id.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ColorRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as the root, because bind casts the root into this field instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout idColorSelection;

  @NonNull
  public final TextView idHintText;

  @NonNull
  public final ImageView idSelectColor;

  private ColorRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout idColorSelection, @NonNull TextView idHintText,
      @NonNull ImageView idSelectColor) {
    this.rootView = rootView;
    this.idColorSelection = idColorSelection;
    this.idHintText = idHintText;
    this.idSelectColor = idSelectColor;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This runs before id is first assigned, so a failed cast here throws ClassCastException and
      // never reaches the missing-view message. Java still accepts the later read of id because
      // every break comes after an assignment.
      RelativeLayout idColorSelection = (RelativeLayout) rootView;

      id = R.id.id_hint_text;
      TextView idHintText = ViewBindings.findChildViewById(rootView, id);
      if (idHintText == null) {
        break missingId;
      }

      id = R.id.id_select_color;
      ImageView idSelectColor = ViewBindings.findChildViewById(rootView, id);
      if (idSelectColor == null) {
        break missingId;
      }

      return new ColorRowBinding((RelativeLayout) rootView, idColorSelection, idHintText,
          idSelectColor);
    }
    // At this point id is either id_hint_text or id_select_color, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
