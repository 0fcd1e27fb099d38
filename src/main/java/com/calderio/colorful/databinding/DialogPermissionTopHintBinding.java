/*
 * Binds the dialog_permission_top_hint layout, a LinearLayout root with two TextViews. inflate
 * creates the tree and passes its root to bind, which resolves tv_con and then tv_con2. It either
 * returns a binding holding them or throws naming the missing id.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class DialogPermissionTopHintBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCon;

  @NonNull
  public final TextView tvCon2;

  /**
   * Private and called only by bind, so a binding can only exist once both text views have been
   * found.
   */
  private DialogPermissionTopHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCon,
      @NonNull TextView tvCon2) {
    this.rootView = rootView;
    this.tvCon = tvCon;
    this.tvCon2 = tvCon2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionTopHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionTopHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so the returned view
    // is this layout's root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_permission_top_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionTopHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_con;
      TextView tvCon = ViewBindings.findChildViewById(rootView, id);
      if (tvCon == null) {
        break missingId;
      }

      // If tv_con is present but tv_con2 is not, id holds tv_con2's value at the break and the
      // message names it.
      id = R.id.tv_con2;
      TextView tvCon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCon2 == null) {
        break missingId;
      }

      return new DialogPermissionTopHintBinding((LinearLayout) rootView, tvCon, tvCon2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
