/*
 * Gives typed access to the activity_check_version layout, whose root is a LinearLayout. bind
 * looks up each child by ID in field order and reuses the root as the container field. It wraps
 * the included back-action view in its own nested binding. The inflate overloads create the tree
 * and then call bind. The first missing child ends the lookups and is reported in a
 * NullPointerException.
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

public final class ActivityCheckVersionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClickButton checkButton;

  @NonNull
  public final LinearLayout idLlCon;

  /**
   * Holds a nested binding rather than a view, so callers reach the included layout's children
   * through this object.
   */
  @NonNull
  public final LayoutBackActionBinding layoutBackAction;

  @NonNull
  public final LinearLayout llAlreadyLatestVersion;

  @NonNull
  public final LinearLayout llHaveNewVersion;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdatePoint;

  @NonNull
  public final TextView tvVersionContentNow;

  @NonNull
  public final TextView tvVersionNumber;

  @NonNull
  public final TextView tvVersionNumberNow;

  private ActivityCheckVersionBinding(@NonNull LinearLayout rootView,
      @NonNull ClickButton checkButton, @NonNull LinearLayout idLlCon,
      @NonNull LayoutBackActionBinding layoutBackAction,
      @NonNull LinearLayout llAlreadyLatestVersion, @NonNull LinearLayout llHaveNewVersion,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdatePoint,
      @NonNull TextView tvVersionContentNow, @NonNull TextView tvVersionNumber,
      @NonNull TextView tvVersionNumberNow) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.idLlCon = idLlCon;
    this.layoutBackAction = layoutBackAction;
    this.llAlreadyLatestVersion = llAlreadyLatestVersion;
    this.llHaveNewVersion = llHaveNewVersion;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdatePoint = tvUpdatePoint;
    this.tvVersionContentNow = tvVersionContentNow;
    this.tvVersionNumber = tvVersionNumber;
    this.tvVersionNumberNow = tvVersionNumberNow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attaching happens afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_check_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing required view.
   */
  public static ActivityCheckVersionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.checkButton;
      ClickButton checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      // The root is the container, so idLlCon and getRoot return the same object and this step
      // cannot be the missing ID; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout idLlCon = (LinearLayout) rootView;

      id = R.id.layout_back_action;
      // Taken as a plain View, because only the nested binding knows the types of the children
      // inside it.
      View layoutBackAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackAction == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so anything it throws surfaces ahead of a
      // missing ll_already_latest_version or any text view below.
      LayoutBackActionBinding binding_layoutBackAction = LayoutBackActionBinding.bind(layoutBackAction);

      id = R.id.ll_already_latest_version;
      LinearLayout llAlreadyLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (llAlreadyLatestVersion == null) {
        break missingId;
      }

      id = R.id.ll_have_new_version;
      LinearLayout llHaveNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (llHaveNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_point;
      TextView tvUpdatePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePoint == null) {
        break missingId;
      }

      id = R.id.tv_version_content_now;
      TextView tvVersionContentNow = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionContentNow == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means every field below is non-null,
      // as the annotations promise.
      id = R.id.tv_version_number_now;
      TextView tvVersionNumberNow = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumberNow == null) {
        break missingId;
      }

      return new ActivityCheckVersionBinding((LinearLayout) rootView, checkButton, idLlCon,
          binding_layoutBackAction, llAlreadyLatestVersion, llHaveNewVersion, tvUpdateContent,
          tvUpdatePoint, tvVersionContentNow, tvVersionNumber, tvVersionNumberNow);
    }
    // Resolves the last ID tried, for example tv_update_point when tv_update_content was found and
    // it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
