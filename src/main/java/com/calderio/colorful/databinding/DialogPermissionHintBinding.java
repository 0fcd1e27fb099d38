/*
 * Wraps the dialog_permission_hint layout, a LinearLayout root holding three TextViews exposed as
 * final fields. inflate creates the tree and hands the root to bind, which looks up tv_cof, tv_con
 * and tv_title in that order. Only when all three exist does it build the binding; otherwise it
 * throws naming the first absent id.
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

public final class DialogPermissionHintBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCof;

  @NonNull
  public final TextView tvCon;

  @NonNull
  public final TextView tvTitle;

  private DialogPermissionHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCof,
      @NonNull TextView tvCon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCof = tvCof;
    this.tvCon = tvCon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so there is no parent to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_cof;
      TextView tvCof = ViewBindings.findChildViewById(rootView, id);
      if (tvCof == null) {
        break missingId;
      }

      // R.id.tv_con is the same identifier DialogPermissionTopHintBinding looks up. bind searches
      // from rootView, so only a view in this tree is matched.
      id = R.id.tv_con;
      TextView tvCon = ViewBindings.findChildViewById(rootView, id);
      if (tvCon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPermissionHintBinding((LinearLayout) rootView, tvCof, tvCon, tvTitle);
    }
    // Reached only through a break, when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
