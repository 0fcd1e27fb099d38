/*
 * Gives typed access to the activity_feedback_for_button layout: a submit ClickButton, a title
 * text view and an included back-action bar under a LinearLayout root. The inflate overloads build
 * the tree and hand it to bind. bind looks up each child by ID, reuses the root as the container
 * field and wraps the back-action view in a nested binding. It throws on the first missing child.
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
import com.calderio.colorful.views.ClickButton;

public final class ActivityFeedbackForButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClickButton idCbSubmit;

  @NonNull
  public final LinearLayout idLlCon;

  @NonNull
  public final LayoutBackActionBinding layoutBackAction;

  @NonNull
  public final TextView title;

  private ActivityFeedbackForButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ClickButton idCbSubmit, @NonNull LinearLayout idLlCon,
      @NonNull LayoutBackActionBinding layoutBackAction, @NonNull TextView title) {
    this.rootView = rootView;
    this.idCbSubmit = idCbSubmit;
    this.idLlCon = idLlCon;
    this.layoutBackAction = layoutBackAction;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackForButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackForButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; with attachToParent true the view is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_feedback_for_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing required view.
   */
  public static ActivityFeedbackForButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.id_cb_submit;
      ClickButton idCbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (idCbSubmit == null) {
        break missingId;
      }

      // Reuses the root as this container, so idLlCon equals getRoot() and is never the missing
      // ID; a root of another type throws ClassCastException here.
      LinearLayout idLlCon = (LinearLayout) rootView;

      id = R.id.layout_back_action;
      View layoutBackAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackAction == null) {
        break missingId;
      }
      // Built before the title lookup, so a failure inside the nested binding appears before a
      // missing title is reported.
      LayoutBackActionBinding binding_layoutBackAction = LayoutBackActionBinding.bind(layoutBackAction);

      // Checked last; if both id_cb_submit and title are absent, only id_cb_submit is named.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityFeedbackForButtonBinding((LinearLayout) rootView, idCbSubmit, idLlCon,
          binding_layoutBackAction, title);
    }
    // The message carries the full resource name of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
