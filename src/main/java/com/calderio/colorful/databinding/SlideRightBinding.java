/*
 * Binds the slide_right layout, whose root is a ScrollView holding setting rows, two SwitchButtons
 * and image views. inflate creates the tree and calls bind. bind looks up each child by ID in a
 * fixed order and keeps the results in public final fields. The first lookup that returns null
 * ends the search and throws an exception naming that ID. Because the constructor is private and
 * only reached after every check passes, callers never see a partly filled instance.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.SwitchButton;

public final class SlideRightBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView idIvSettingN;

  @NonNull
  public final LinearLayout idLlAbout;

  @NonNull
  public final LinearLayout idLlAutoConnect;

  @NonNull
  public final LinearLayout idLlCheckVersion;

  @NonNull
  public final LinearLayout idLlDescribe;

  @NonNull
  public final LinearLayout idLlFeedback;

  @NonNull
  public final LinearLayout idLlGuide;

  @NonNull
  public final LinearLayout idLlHelp;

  @NonNull
  public final LinearLayout idLlInfo;

  @NonNull
  public final LinearLayout idLlPeeling;

  @NonNull
  public final LinearLayout idLlPermission;

  @NonNull
  public final LinearLayout idLlPinSequence;

  @NonNull
  public final LinearLayout idLlPixel;

  @NonNull
  public final LinearLayout idLlPrivacyPolicy;

  /**
   * Not looked up by ID; bind sets it from the root view itself.
   */
  @NonNull
  public final ScrollView idLlRightMenu;

  @NonNull
  public final LinearLayout idLlSdk;

  @NonNull
  public final LinearLayout idLlYyy;

  @NonNull
  public final SwitchButton idSbAutoConnect;

  @NonNull
  public final SwitchButton idSbYyy;

  @NonNull
  public final ImageView ivNewVersion;

  private SlideRightBinding(@NonNull ScrollView rootView, @NonNull ImageView idIvSettingN,
      @NonNull LinearLayout idLlAbout, @NonNull LinearLayout idLlAutoConnect,
      @NonNull LinearLayout idLlCheckVersion, @NonNull LinearLayout idLlDescribe,
      @NonNull LinearLayout idLlFeedback, @NonNull LinearLayout idLlGuide,
      @NonNull LinearLayout idLlHelp, @NonNull LinearLayout idLlInfo,
      @NonNull LinearLayout idLlPeeling, @NonNull LinearLayout idLlPermission,
      @NonNull LinearLayout idLlPinSequence, @NonNull LinearLayout idLlPixel,
      @NonNull LinearLayout idLlPrivacyPolicy, @NonNull ScrollView idLlRightMenu,
      @NonNull LinearLayout idLlSdk, @NonNull LinearLayout idLlYyy,
      @NonNull SwitchButton idSbAutoConnect, @NonNull SwitchButton idSbYyy,
      @NonNull ImageView ivNewVersion) {
    this.rootView = rootView;
    this.idIvSettingN = idIvSettingN;
    this.idLlAbout = idLlAbout;
    this.idLlAutoConnect = idLlAutoConnect;
    this.idLlCheckVersion = idLlCheckVersion;
    this.idLlDescribe = idLlDescribe;
    this.idLlFeedback = idLlFeedback;
    this.idLlGuide = idLlGuide;
    this.idLlHelp = idLlHelp;
    this.idLlInfo = idLlInfo;
    this.idLlPeeling = idLlPeeling;
    this.idLlPermission = idLlPermission;
    this.idLlPinSequence = idLlPinSequence;
    this.idLlPixel = idLlPixel;
    this.idLlPrivacyPolicy = idLlPrivacyPolicy;
    this.idLlRightMenu = idLlRightMenu;
    this.idLlSdk = idLlSdk;
    this.idLlYyy = idLlYyy;
    this.idSbAutoConnect = idSbAutoConnect;
    this.idSbYyy = idSbYyy;
    this.ivNewVersion = ivNewVersion;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that container;
    // the manual addView below then does the attaching and fails if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.slide_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideRightBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early is the only route to the exception at its end, and id
    // always holds the ID of the lookup that failed.
    missingId: {
      // The views are checked in this order, so when several are missing only the first one is
      // reported; if id_ll_about and id_ll_sdk are both absent, the message names id_ll_about.
      id = R.id.id_iv_setting_n;
      ImageView idIvSettingN = ViewBindings.findChildViewById(rootView, id);
      if (idIvSettingN == null) {
        break missingId;
      }

      id = R.id.id_ll_about;
      LinearLayout idLlAbout = ViewBindings.findChildViewById(rootView, id);
      if (idLlAbout == null) {
        break missingId;
      }

      id = R.id.id_ll_auto_connect;
      LinearLayout idLlAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (idLlAutoConnect == null) {
        break missingId;
      }

      id = R.id.id_ll_check_version;
      LinearLayout idLlCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (idLlCheckVersion == null) {
        break missingId;
      }

      id = R.id.id_ll_describe;
      LinearLayout idLlDescribe = ViewBindings.findChildViewById(rootView, id);
      if (idLlDescribe == null) {
        break missingId;
      }

      id = R.id.id_ll_feedback;
      LinearLayout idLlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (idLlFeedback == null) {
        break missingId;
      }

      id = R.id.id_ll_guide;
      LinearLayout idLlGuide = ViewBindings.findChildViewById(rootView, id);
      if (idLlGuide == null) {
        break missingId;
      }

      id = R.id.id_ll_help;
      LinearLayout idLlHelp = ViewBindings.findChildViewById(rootView, id);
      if (idLlHelp == null) {
        break missingId;
      }

      id = R.id.id_ll_info;
      LinearLayout idLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (idLlInfo == null) {
        break missingId;
      }

      id = R.id.id_ll_peeling;
      LinearLayout idLlPeeling = ViewBindings.findChildViewById(rootView, id);
      if (idLlPeeling == null) {
        break missingId;
      }

      id = R.id.id_ll_permission;
      LinearLayout idLlPermission = ViewBindings.findChildViewById(rootView, id);
      if (idLlPermission == null) {
        break missingId;
      }

      id = R.id.id_ll_pin_sequence;
      LinearLayout idLlPinSequence = ViewBindings.findChildViewById(rootView, id);
      if (idLlPinSequence == null) {
        break missingId;
      }

      id = R.id.id_ll_pixel;
      LinearLayout idLlPixel = ViewBindings.findChildViewById(rootView, id);
      if (idLlPixel == null) {
        break missingId;
      }

      id = R.id.id_ll_privacy_policy;
      LinearLayout idLlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (idLlPrivacyPolicy == null) {
        break missingId;
      }

      // The root scroll view itself is the right menu
      ScrollView idLlRightMenu = (ScrollView) rootView;

      id = R.id.id_ll_sdk;
      LinearLayout idLlSdk = ViewBindings.findChildViewById(rootView, id);
      if (idLlSdk == null) {
        break missingId;
      }

      id = R.id.id_ll_yyy;
      LinearLayout idLlYyy = ViewBindings.findChildViewById(rootView, id);
      if (idLlYyy == null) {
        break missingId;
      }

      id = R.id.id_sb_auto_connect;
      // The lookup's result is cast to the declared type when it is assigned, so a view with this
      // ID that is not a SwitchButton throws ClassCastException here instead of reaching the null
      // check.
      SwitchButton idSbAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (idSbAutoConnect == null) {
        break missingId;
      }

      id = R.id.id_sb_yyy;
      SwitchButton idSbYyy = ViewBindings.findChildViewById(rootView, id);
      if (idSbYyy == null) {
        break missingId;
      }

      id = R.id.iv_new_version;
      // This is the last check; the instance is built only after all of the lookups above return
      // non-null views.
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      // The root is cast again for the private field, so a root that is not a ScrollView fails
      // with ClassCastException.
      return new SlideRightBinding((ScrollView) rootView, idIvSettingN, idLlAbout, idLlAutoConnect,
          idLlCheckVersion, idLlDescribe, idLlFeedback, idLlGuide, idLlHelp, idLlInfo, idLlPeeling,
          idLlPermission, idLlPinSequence, idLlPixel, idLlPrivacyPolicy, idLlRightMenu, idLlSdk,
          idLlYyy, idSbAutoConnect, idSbYyy, ivNewVersion);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
