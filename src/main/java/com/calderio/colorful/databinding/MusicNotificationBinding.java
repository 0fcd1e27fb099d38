/*
 * Collects the six views of the music_notification layout, four ImageViews and two TextViews
 * inside a LinearLayout, into final fields. inflate creates the tree from the layout and forwards
 * the root to bind. bind can also be used alone on a tree inflated elsewhere. bind checks the
 * children in a fixed order and constructs the binding only after all six are found, so a partly
 * bound instance is never returned.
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

public final class MusicNotificationBinding {
  /**
   * Returned by getRoot. bind sets it by casting the passed root, so it is the same view the
   * caller inflated or supplied.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvCloseNotification;

  @NonNull
  public final ImageView idIvPlayNextMusic;

  @NonNull
  public final ImageView idIvPlayPauseMusic;

  @NonNull
  public final ImageView idIvPlayPrevMusic;

  @NonNull
  public final TextView idTvMusicInfo;

  @NonNull
  public final TextView idTvMusicName;

  private MusicNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvCloseNotification, @NonNull ImageView idIvPlayNextMusic,
      @NonNull ImageView idIvPlayPauseMusic, @NonNull ImageView idIvPlayPrevMusic,
      @NonNull TextView idTvMusicInfo, @NonNull TextView idTvMusicName) {
    this.rootView = rootView;
    this.idIvCloseNotification = idIvCloseNotification;
    this.idIvPlayNextMusic = idIvPlayNextMusic;
    this.idIvPlayPauseMusic = idIvPlayPauseMusic;
    this.idIvPlayPrevMusic = idIvPlayPrevMusic;
    this.idTvMusicInfo = idTvMusicInfo;
    this.idTvMusicName = idTvMusicName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. To show the view, the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the addView below is the only place attaching happens.
    // The parent, if any, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.music_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error message can name it.
    int id;
    // The order is close, next, play/pause, prev, info, name. If both id_iv_play_next_music and
    // id_tv_music_name are absent, the message names only id_iv_play_next_music, because the block
    // exits at the first null.
    missingId: {
      id = R.id.id_iv_close_notification;
      ImageView idIvCloseNotification = ViewBindings.findChildViewById(rootView, id);
      if (idIvCloseNotification == null) {
        break missingId;
      }

      id = R.id.id_iv_play_next_music;
      ImageView idIvPlayNextMusic = ViewBindings.findChildViewById(rootView, id);
      if (idIvPlayNextMusic == null) {
        break missingId;
      }

      id = R.id.id_iv_play_pause_music;
      ImageView idIvPlayPauseMusic = ViewBindings.findChildViewById(rootView, id);
      if (idIvPlayPauseMusic == null) {
        break missingId;
      }

      id = R.id.id_iv_play_prev_music;
      ImageView idIvPlayPrevMusic = ViewBindings.findChildViewById(rootView, id);
      if (idIvPlayPrevMusic == null) {
        break missingId;
      }

      id = R.id.id_tv_music_info;
      TextView idTvMusicInfo = ViewBindings.findChildViewById(rootView, id);
      if (idTvMusicInfo == null) {
        break missingId;
      }

      id = R.id.id_tv_music_name;
      TextView idTvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (idTvMusicName == null) {
        break missingId;
      }

      return new MusicNotificationBinding((LinearLayout) rootView, idIvCloseNotification,
          idIvPlayNextMusic, idIvPlayPauseMusic, idIvPlayPrevMusic, idTvMusicInfo, idTvMusicName);
    }
    // Reached only through a break, so id holds an id from this layout and the thrown
    // NullPointerException reports it by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
