/*
 * Gives typed access to the layout_rgb_ajust_button views: a LinearLayout root and three TextViews
 * found by id. inflate delegates to bind, which checks the children in the order b, g, r and stops
 * at the first absent one. The field idLlRgbAdjust is never looked up; bind passes the root
 * itself, so it and getRoot return the same object.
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

public final class LayoutRgbAjustButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout idLlRgbAdjust;

  @NonNull
  public final TextView idTvB;

  @NonNull
  public final TextView idTvG;

  @NonNull
  public final TextView idTvR;

  private LayoutRgbAjustButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLlRgbAdjust, @NonNull TextView idTvB, @NonNull TextView idTvG,
      @NonNull TextView idTvR) {
    this.rootView = rootView;
    this.idLlRgbAdjust = idLlRgbAdjust;
    this.idTvB = idTvB;
    this.idTvG = idTvG;
    this.idTvR = idTvR;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRgbAjustButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRgbAjustButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rgb_ajust_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRgbAjustButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException even when all three TextViews exist.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // The order b, g, r decides which id the error names. If b and r are both missing, only
      // id_tv_b is reported.
      id = R.id.id_tv_b;
      TextView idTvB = ViewBindings.findChildViewById(rootView, id);
      if (idTvB == null) {
        break missingId;
      }

      id = R.id.id_tv_g;
      TextView idTvG = ViewBindings.findChildViewById(rootView, id);
      if (idTvG == null) {
        break missingId;
      }

      id = R.id.id_tv_r;
      TextView idTvR = ViewBindings.findChildViewById(rootView, id);
      if (idTvR == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as idLlRgbAdjust.
      return new LayoutRgbAjustButtonBinding((LinearLayout) rootView, rootView_, idTvB, idTvG,
          idTvR);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
