/*
 * Maps the music_list_row layout onto typed fields: one ImageView and three TextViews under a
 * LinearLayout root. Callers either inflate a fresh row or call bind on a row already built, and
 * both paths run the same ordered lookup. Any missing child stops binding with a
 * NullPointerException naming its resource. The constructor is private and only bind calls it, so
 * no instance exists with a null field.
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

public final class MusicListRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idSelectMusic;

  @NonNull
  public final TextView idTvMusicRowInfo;

  @NonNull
  public final TextView idTvMusicRowName;

  @NonNull
  public final TextView idTvMusicRowTime;

  private MusicListRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView idSelectMusic,
      @NonNull TextView idTvMusicRowInfo, @NonNull TextView idTvMusicRowName,
      @NonNull TextView idTvMusicRowTime) {
    this.rootView = rootView;
    this.idSelectMusic = idSelectMusic;
    this.idTvMusicRowInfo = idTvMusicRowInfo;
    this.idTvMusicRowName = idTvMusicRowName;
    this.idTvMusicRowTime = idTvMusicRowTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false. The caller's flag is honored only by the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.music_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    // Lookups run select, info, name, time, and the first null breaks out with id still set to
    // that view. For example, a row lacking only id_tv_music_row_time fails after three successful
    // lookups and names that id.
    missingId: {
      id = R.id.id_select_music;
      ImageView idSelectMusic = ViewBindings.findChildViewById(rootView, id);
      if (idSelectMusic == null) {
        break missingId;
      }

      id = R.id.id_tv_music_row_info;
      TextView idTvMusicRowInfo = ViewBindings.findChildViewById(rootView, id);
      if (idTvMusicRowInfo == null) {
        break missingId;
      }

      id = R.id.id_tv_music_row_name;
      TextView idTvMusicRowName = ViewBindings.findChildViewById(rootView, id);
      if (idTvMusicRowName == null) {
        break missingId;
      }

      id = R.id.id_tv_music_row_time;
      TextView idTvMusicRowTime = ViewBindings.findChildViewById(rootView, id);
      if (idTvMusicRowTime == null) {
        break missingId;
      }

      return new MusicListRowBinding((LinearLayout) rootView, idSelectMusic, idTvMusicRowInfo,
          idTvMusicRowName, idTvMusicRowTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
