/*
 * Gives the dialog_common_input layout a typed wrapper: a LinearLayout root holding a LinearLayout
 * and an EditText. inflate creates the tree and passes the root to bind. bind finds both children
 * in order, stores them through the private constructor, and throws naming the first id it could
 * not find.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class DialogCommonInputBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the element with this id must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout faqButton;

  @NonNull
  public final EditText idEtInput;

  private DialogCommonInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout faqButton, @NonNull EditText idEtInput) {
    this.rootView = rootView;
    this.faqButton = faqButton;
    this.idEtInput = idEtInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_common_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is checked before id_et_input, so if both views are absent the error reports
      // faqButton.
      id = R.id.faqButton;
      LinearLayout faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.id_et_input;
      EditText idEtInput = ViewBindings.findChildViewById(rootView, id);
      if (idEtInput == null) {
        break missingId;
      }

      return new DialogCommonInputBinding((LinearLayout) rootView, faqButton, idEtInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
