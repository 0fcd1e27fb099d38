/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields for nine children
 * found by id, four of them wrapped in nested bindings, plus the root itself exposed as idDlMain.
 * inflate reads the layout and calls bind. bind walks the ids in a fixed order and wraps each
 * included sub-layout by passing its view to that binding's own bind. It either returns a complete
 * binding or throws a NullPointerException naming the first id not found.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Built from the view found under R.id.activity_bottom; the same pattern gives activityTop,
   * slideLeft and slideRight.
   */
  @NonNull
  public final ActivityBottomBinding activityBottom;

  @NonNull
  public final ActivityTopBinding activityTop;

  @NonNull
  public final DrawerLayout idDlMain;

  @NonNull
  public final FrameLayout idFlContainer;

  @NonNull
  public final LinearLayout idLlCon;

  @NonNull
  public final LinearLayout idLlToast;

  @NonNull
  public final TextView idTvOpen;

  @NonNull
  public final AppCompatTextView idTvPermission;

  @NonNull
  public final SlideLeftBinding slideLeft;

  @NonNull
  public final SlideRightBinding slideRight;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ActivityBottomBinding activityBottom, @NonNull ActivityTopBinding activityTop,
      @NonNull DrawerLayout idDlMain, @NonNull FrameLayout idFlContainer,
      @NonNull LinearLayout idLlCon, @NonNull LinearLayout idLlToast, @NonNull TextView idTvOpen,
      @NonNull AppCompatTextView idTvPermission, @NonNull SlideLeftBinding slideLeft,
      @NonNull SlideRightBinding slideRight) {
    this.rootView = rootView;
    this.activityBottom = activityBottom;
    this.activityTop = activityTop;
    this.idDlMain = idDlMain;
    this.idFlContainer = idFlContainer;
    this.idLlCon = idLlCon;
    this.idLlToast = idLlToast;
    this.idTvOpen = idTvOpen;
    this.idTvPermission = idTvPermission;
    this.slideLeft = slideLeft;
    this.slideRight = slideRight;
  }

  /**
   * Returns the same DrawerLayout as getRootLayout and idDlMain, typed as a plain View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public DrawerLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // The add to the parent comes before bind, so if bind throws, an attached root stays in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.activity_bottom;
      View activityBottom = ViewBindings.findChildViewById(rootView, id);
      if (activityBottom == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it raises
      // surfaces ahead of a missing-id error for later views.
      ActivityBottomBinding binding_activityBottom = ActivityBottomBinding.bind(activityBottom);

      id = R.id.activity_top;
      View activityTop = ViewBindings.findChildViewById(rootView, id);
      if (activityTop == null) {
        break missingId;
      }
      ActivityTopBinding binding_activityTop = ActivityTopBinding.bind(activityTop);

      // Not looked up: findChildViewById searches only below rootView, so the root's own view is
      // taken by casting it. A root that is not a DrawerLayout fails here with a
      // ClassCastException, after the two nested bindings are already built.
      DrawerLayout idDlMain = (DrawerLayout) rootView;

      id = R.id.id_fl_container;
      FrameLayout idFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (idFlContainer == null) {
        break missingId;
      }

      id = R.id.id_ll_con;
      LinearLayout idLlCon = ViewBindings.findChildViewById(rootView, id);
      if (idLlCon == null) {
        break missingId;
      }

      id = R.id.id_ll_toast;
      LinearLayout idLlToast = ViewBindings.findChildViewById(rootView, id);
      if (idLlToast == null) {
        break missingId;
      }

      id = R.id.id_tv_open;
      TextView idTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (idTvOpen == null) {
        break missingId;
      }

      id = R.id.id_tv_permission;
      AppCompatTextView idTvPermission = ViewBindings.findChildViewById(rootView, id);
      if (idTvPermission == null) {
        break missingId;
      }

      id = R.id.slide_left;
      View slideLeft = ViewBindings.findChildViewById(rootView, id);
      if (slideLeft == null) {
        break missingId;
      }
      SlideLeftBinding binding_slideLeft = SlideLeftBinding.bind(slideLeft);

      id = R.id.slide_right;
      View slideRight = ViewBindings.findChildViewById(rootView, id);
      if (slideRight == null) {
        break missingId;
      }
      SlideRightBinding binding_slideRight = SlideRightBinding.bind(slideRight);

      return new ActivityMainBinding((DrawerLayout) rootView, binding_activityBottom,
          binding_activityTop, idDlMain, idFlContainer, idLlCon, idLlToast, idTvOpen,
          idTvPermission, binding_slideLeft, binding_slideRight);
    }
    // Example: with every view present except id_tv_open, the break after that lookup leaves id
    // set to R.id.id_tv_open, and getResourceName turns it into the package:type/entry name shown
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
