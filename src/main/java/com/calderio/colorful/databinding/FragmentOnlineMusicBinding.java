/*
 * Binds the fragment_online_music layout, whose LinearLayout root must contain a DragGridView with
 * id dragGridView. inflate builds the tree and passes it to bind. bind either returns a binding
 * holding both views or throws, naming the missing id.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.DragGridView;

public final class FragmentOnlineMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child view looked up. Its type is the app's DragGridView, so the layout must
   * declare that class under this id.
   */
  @NonNull
  public final DragGridView dragGridView;

  private FragmentOnlineMusicBinding(@NonNull LinearLayout rootView,
      @NonNull DragGridView dragGridView) {
    this.rootView = rootView;
    this.dragGridView = dragGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineMusicBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent
  ) {
    // Parent only supplies layout params here; attaching is done separately just below, and only
    // on request.
    View root = inflater.inflate(R.layout.fragment_online_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // With a single lookup, reaching the code after this block always means dragGridView was not
    // found. The exception then names R.id.dragGridView.
    missingId: {
      id = R.id.dragGridView;
      DragGridView dragGridView = ViewBindings.findChildViewById(rootView, id);
      if (dragGridView == null) {
        break missingId;
      }

      return new FragmentOnlineMusicBinding((LinearLayout) rootView, dragGridView);
    }
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
