/*
 * Binds the activity_online_web_view layout: a FrameLayout root, four FloatingActionButton views,
 * one FloatingActionsMenu and a WebView, with the button and menu types coming from the app's own
 * views package. inflate reads the layout and passes the root to bind. bind resolves the six ids
 * in declaration order and either builds the binding or throws a NullPointerException naming the
 * first id it failed to find. Callers reach the views through the public final fields, and getRoot
 * gives the root as a plain View.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.floatingactionbutton.FloatingActionButton;
import com.calderio.colorful.views.floatingactionbutton.FloatingActionsMenu;

public final class ActivityOnlineWebViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton idFabNavigationBack;

  @NonNull
  public final FloatingActionButton idFabNavigationClose;

  @NonNull
  public final FloatingActionButton idFabNavigationHome;

  @NonNull
  public final FloatingActionButton idFabNavigationNext;

  @NonNull
  public final FloatingActionsMenu idFamNavigationMenu;

  @NonNull
  public final WebView idWbMusicWebsite;

  private ActivityOnlineWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton idFabNavigationBack,
      @NonNull FloatingActionButton idFabNavigationClose,
      @NonNull FloatingActionButton idFabNavigationHome,
      @NonNull FloatingActionButton idFabNavigationNext,
      @NonNull FloatingActionsMenu idFamNavigationMenu, @NonNull WebView idWbMusicWebsite) {
    this.rootView = rootView;
    this.idFabNavigationBack = idFabNavigationBack;
    this.idFabNavigationClose = idFabNavigationClose;
    this.idFabNavigationHome = idFabNavigationHome;
    this.idFabNavigationNext = idFabNavigationNext;
    this.idFamNavigationMenu = idFamNavigationMenu;
    this.idWbMusicWebsite = idWbMusicWebsite;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params suited to the
    // parent, while the actual add is left to the check below.
    View root = inflater.inflate(R.layout.activity_online_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineWebViewBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message.
    int id;
    // A labeled block: every failed lookup breaks straight to the throw after it, while a full
    // pass returns from inside, so the throw is reached only on failure.
    missingId: {
      id = R.id.id_fab_navigation_back;
      FloatingActionButton idFabNavigationBack = ViewBindings.findChildViewById(rootView, id);
      if (idFabNavigationBack == null) {
        break missingId;
      }

      id = R.id.id_fab_navigation_close;
      FloatingActionButton idFabNavigationClose = ViewBindings.findChildViewById(rootView, id);
      if (idFabNavigationClose == null) {
        break missingId;
      }

      id = R.id.id_fab_navigation_home;
      FloatingActionButton idFabNavigationHome = ViewBindings.findChildViewById(rootView, id);
      if (idFabNavigationHome == null) {
        break missingId;
      }

      id = R.id.id_fab_navigation_next;
      FloatingActionButton idFabNavigationNext = ViewBindings.findChildViewById(rootView, id);
      if (idFabNavigationNext == null) {
        break missingId;
      }

      id = R.id.id_fam_navigation_menu;
      // findChildViewById is generic and its result is cast to the declared type at this
      // assignment, so a view of another class under this id fails with ClassCastException rather
      // than returning null.
      FloatingActionsMenu idFamNavigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (idFamNavigationMenu == null) {
        break missingId;
      }

      id = R.id.id_wb_music_website;
      WebView idWbMusicWebsite = ViewBindings.findChildViewById(rootView, id);
      if (idWbMusicWebsite == null) {
        break missingId;
      }

      return new ActivityOnlineWebViewBinding((FrameLayout) rootView, idFabNavigationBack,
          idFabNavigationClose, idFabNavigationHome, idFabNavigationNext, idFamNavigationMenu,
          idWbMusicWebsite);
    }
    // Example: a layout lacking id_fab_navigation_home but having the other five ids still throws
    // and names only that resource. The break after it happens before next, menu and web view are
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
