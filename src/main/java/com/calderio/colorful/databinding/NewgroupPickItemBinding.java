/*
 * Binds the newgroup_pick_item layout, a LinearLayout with a CheckBox and three TextViews, to
 * typed fields. Both inflate overloads end in bind, which finds the four children in order and
 * throws a NullPointerException naming the first one not present. Instances come only from bind,
 * so all fields are set and never change.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class NewgroupPickItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox idCbPick;

  @NonNull
  public final TextView idTvPickAddress;

  @NonNull
  public final TextView idTvPickIndex;

  @NonNull
  public final TextView idTvPickName;

  private NewgroupPickItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox idCbPick,
      @NonNull TextView idTvPickAddress, @NonNull TextView idTvPickIndex,
      @NonNull TextView idTvPickName) {
    this.rootView = rootView;
    this.idCbPick = idCbPick;
    this.idTvPickAddress = idTvPickAddress;
    this.idTvPickIndex = idTvPickIndex;
    this.idTvPickName = idTvPickName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewgroupPickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewgroupPickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters. Attaching happens
    // below, and only when the flag is true.
    View root = inflater.inflate(R.layout.newgroup_pick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewgroupPickItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    // Walks the children cb, address, index, name. For example, if id_tv_pick_index is missing
    // after the first two are found, id is left at that value and the name lookup is skipped.
    missingId: {
      id = R.id.id_cb_pick;
      // The generic lookup is cast to CheckBox on assignment. A view of another class with this id
      // throws a ClassCastException instead of taking the missing-view path.
      CheckBox idCbPick = ViewBindings.findChildViewById(rootView, id);
      if (idCbPick == null) {
        break missingId;
      }

      id = R.id.id_tv_pick_address;
      TextView idTvPickAddress = ViewBindings.findChildViewById(rootView, id);
      if (idTvPickAddress == null) {
        break missingId;
      }

      id = R.id.id_tv_pick_index;
      TextView idTvPickIndex = ViewBindings.findChildViewById(rootView, id);
      if (idTvPickIndex == null) {
        break missingId;
      }

      id = R.id.id_tv_pick_name;
      TextView idTvPickName = ViewBindings.findChildViewById(rootView, id);
      if (idTvPickName == null) {
        break missingId;
      }

      return new NewgroupPickItemBinding((LinearLayout) rootView, idCbPick, idTvPickAddress,
          idTvPickIndex, idTvPickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
