/*
 * Provides typed access to the privacy_policy_dialog layout: four TextViews under a LinearLayout
 * root. inflate produces the view tree and passes it to bind. bind resolves each TextView in a
 * fixed order and constructs the binding only when all four are present. The fields are public and
 * final, so callers read them directly after binding.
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

public final class PrivacyPolicyDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCof;

  @NonNull
  public final TextView tvCon;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvTitle;

  private PrivacyPolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCof,
      @NonNull TextView tvCon, @NonNull TextView tvExit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCof = tvCof;
    this.tvCon = tvCon;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below runs only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.privacy_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    // The order is tv_cof, tv_con, tv_exit, tv_title. A layout missing both tv_con and tv_title
    // fails with a message naming only tv_con.
    missingId: {
      id = R.id.tv_cof;
      TextView tvCof = ViewBindings.findChildViewById(rootView, id);
      if (tvCof == null) {
        break missingId;
      }

      id = R.id.tv_con;
      TextView tvCon = ViewBindings.findChildViewById(rootView, id);
      if (tvCon == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PrivacyPolicyDialogBinding((LinearLayout) rootView, tvCof, tvCon, tvExit, tvTitle);
    }
    // Reports the failing view by resource name rather than by number, using the id left by the
    // last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
