/*
 * Gives typed access to the activity_describe layout, which holds a Compose host view and an
 * included back-action bar inside a LinearLayout root. The inflate overloads build the tree and
 * call bind. bind finds the Compose view, reuses the root as the container field and wraps the
 * back-action view in its own binding. It throws on the first child it cannot find.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityDescribeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Compose host for this screen's content; filling it with composables is left to the caller.
   */
  @NonNull
  public final ComposeView describeCompose;

  @NonNull
  public final LinearLayout idLlCon;

  @NonNull
  public final LayoutBackActionBinding layoutBackAction;

  private ActivityDescribeBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView describeCompose, @NonNull LinearLayout idLlCon,
      @NonNull LayoutBackActionBinding layoutBackAction) {
    this.rootView = rootView;
    this.describeCompose = describeCompose;
    this.idLlCon = idLlCon;
    this.layoutBackAction = layoutBackAction;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; when attachToParent is true the view is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing child.
   */
  public static ActivityDescribeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.describe_Compose;
      ComposeView describeCompose = ViewBindings.findChildViewById(rootView, id);
      if (describeCompose == null) {
        break missingId;
      }

      // Same object as the root, so it needs no lookup; a non-LinearLayout root fails here with
      // ClassCastException.
      LinearLayout idLlCon = (LinearLayout) rootView;

      id = R.id.layout_back_action;
      View layoutBackAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackAction == null) {
        break missingId;
      }
      // The included view is handed to its own binding before this object is built.
      LayoutBackActionBinding binding_layoutBackAction = LayoutBackActionBinding.bind(layoutBackAction);

      return new ActivityDescribeBinding((LinearLayout) rootView, describeCompose, idLlCon,
          binding_layoutBackAction);
    }
    // The reported ID is describe_Compose or layout_back_action, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
