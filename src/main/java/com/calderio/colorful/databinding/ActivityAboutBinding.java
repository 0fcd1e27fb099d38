/*
 * Gives typed access to the views of the activity_about layout, so callers skip repeated ID
 * lookups. Both inflate overloads end in bind, and a caller can also pass an already inflated tree
 * straight to bind. bind resolves each child by ID and uses the root itself as the container
 * field. It builds the instance only after every lookup succeeds, and otherwise throws.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityAboutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvAboutMain;

  @NonNull
  public final LinearLayout idLlCon;

  @NonNull
  public final TextView tvBeian;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView idIvAboutMain,
      @NonNull LinearLayout idLlCon, @NonNull TextView tvBeian,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.idIvAboutMain = idIvAboutMain;
    this.idLlCon = idLlCon;
    this.tvBeian = tvBeian;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters while the
    // actual add happens just below; with attachToParent true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException if any required child is missing. The first
   * missing ID in lookup order is the one named.
   */
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.id_iv_about_main;
      ImageView idIvAboutMain = ViewBindings.findChildViewById(rootView, id);
      if (idIvAboutMain == null) {
        break missingId;
      }

      // The root doubles as this container, so it needs no lookup and can never be the reported
      // ID; getRoot and idLlCon return the same view, and a root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout idLlCon = (LinearLayout) rootView;

      id = R.id.tv_beian;
      TextView tvBeian = ViewBindings.findChildViewById(rootView, id);
      if (tvBeian == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, idIvAboutMain, idLlCon, tvBeian,
          tvPrivacyPolicy, tvVersion);
    }
    // id still holds the last ID tried, so if tv_beian is found but tv_privacy_policy is not, the
    // message names tv_privacy_policy by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
