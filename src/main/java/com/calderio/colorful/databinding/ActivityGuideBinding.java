/*
 * Holds the views of the activity_guide layout: a RelativeLayout root, a LinearLayout and a
 * ViewPager. Both inflate overloads read the layout and hand its root to bind, which can also be
 * called on a root inflated elsewhere. bind finds each child by id and throws a
 * NullPointerException naming the first one absent, so a returned binding always has every field
 * set.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityGuideBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout guideLlPoint;

  @NonNull
  public final ViewPager guideVp;

  private ActivityGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout guideLlPoint, @NonNull ViewPager guideVp) {
    this.rootView = rootView;
    this.guideLlPoint = guideLlPoint;
    this.guideVp = guideVp;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching happens below,
    // so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.guide_ll_point;
      LinearLayout guideLlPoint = ViewBindings.findChildViewById(rootView, id);
      if (guideLlPoint == null) {
        break missingId;
      }

      id = R.id.guide_vp;
      ViewPager guideVp = ViewBindings.findChildViewById(rootView, id);
      // Example: if guide_ll_point is found but guide_vp is not, id still holds R.id.guide_vp at
      // the break, and the message ends with that resource's full name.
      if (guideVp == null) {
        break missingId;
      }

      return new ActivityGuideBinding((RelativeLayout) rootView, guideLlPoint, guideVp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
