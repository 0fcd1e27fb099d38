/*
 * Gives typed access to the eighteen child views of the activity_bottom layout, which has a
 * RelativeLayout as its root. The inflate overloads create the tree and hand it to bind, and bind
 * can also take an existing tree. bind looks up every field by ID in a fixed order, with no field
 * reusing the root. It stops at the first missing child and throws with that child's resource
 * name. The instance is built only when all eighteen lookups succeed.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

/**
 * Each field is bound once in bind and is final, so a binding always reflects the tree it was
 * built from; rebinding needs a new call to bind.
 */
public final class ActivityBottomBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIvColorChange;

  @NonNull
  public final ImageView idIvLMusic;

  @NonNull
  public final ImageView idIvMode;

  @NonNull
  public final ImageView idIvMusic;

  @NonNull
  public final ImageView idIvStreaming;

  @NonNull
  public final ImageView idIvTiming;

  @NonNull
  public final LinearLayout idLlColorChange;

  @NonNull
  public final LinearLayout idLlLMusic;

  @NonNull
  public final LinearLayout idLlMode;

  @NonNull
  public final LinearLayout idLlMusic;

  @NonNull
  public final LinearLayout idLlStreaming;

  @NonNull
  public final LinearLayout idLlTiming;

  /**
   * Text fields are AppCompatTextView except idTvLMusic, a plain TextView; findChildViewById
   * returns whatever type the receiving variable declares, so a layout widget of another class
   * fails with ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final AppCompatTextView idTvColorChange;

  @NonNull
  public final TextView idTvLMusic;

  @NonNull
  public final AppCompatTextView idTvMode;

  @NonNull
  public final AppCompatTextView idTvMusic;

  @NonNull
  public final AppCompatTextView idTvStreaming;

  @NonNull
  public final AppCompatTextView idTvTiming;

  private ActivityBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idIvColorChange, @NonNull ImageView idIvLMusic,
      @NonNull ImageView idIvMode, @NonNull ImageView idIvMusic, @NonNull ImageView idIvStreaming,
      @NonNull ImageView idIvTiming, @NonNull LinearLayout idLlColorChange,
      @NonNull LinearLayout idLlLMusic, @NonNull LinearLayout idLlMode,
      @NonNull LinearLayout idLlMusic, @NonNull LinearLayout idLlStreaming,
      @NonNull LinearLayout idLlTiming, @NonNull AppCompatTextView idTvColorChange,
      @NonNull TextView idTvLMusic, @NonNull AppCompatTextView idTvMode,
      @NonNull AppCompatTextView idTvMusic, @NonNull AppCompatTextView idTvStreaming,
      @NonNull AppCompatTextView idTvTiming) {
    this.rootView = rootView;
    this.idIvColorChange = idIvColorChange;
    this.idIvLMusic = idIvLMusic;
    this.idIvMode = idIvMode;
    this.idIvMusic = idIvMusic;
    this.idIvStreaming = idIvStreaming;
    this.idIvTiming = idIvTiming;
    this.idLlColorChange = idLlColorChange;
    this.idLlLMusic = idLlLMusic;
    this.idLlMode = idLlMode;
    this.idLlMusic = idLlMusic;
    this.idLlStreaming = idLlStreaming;
    this.idLlTiming = idLlTiming;
    this.idTvColorChange = idTvColorChange;
    this.idTvLMusic = idTvLMusic;
    this.idTvMode = idTvMode;
    this.idTvMusic = idTvMusic;
    this.idTvStreaming = idTvStreaming;
    this.idTvTiming = idTvTiming;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; the view is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBottomBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookups run as six ImageViews, then six LinearLayouts, then six text views; if id_iv_mode
      // and id_tv_timing are both absent, only id_iv_mode is reported.
      id = R.id.id_iv_color_change;
      ImageView idIvColorChange = ViewBindings.findChildViewById(rootView, id);
      if (idIvColorChange == null) {
        break missingId;
      }

      id = R.id.id_iv_l_music;
      ImageView idIvLMusic = ViewBindings.findChildViewById(rootView, id);
      if (idIvLMusic == null) {
        break missingId;
      }

      id = R.id.id_iv_mode;
      ImageView idIvMode = ViewBindings.findChildViewById(rootView, id);
      if (idIvMode == null) {
        break missingId;
      }

      id = R.id.id_iv_music;
      ImageView idIvMusic = ViewBindings.findChildViewById(rootView, id);
      if (idIvMusic == null) {
        break missingId;
      }

      id = R.id.id_iv_streaming;
      ImageView idIvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (idIvStreaming == null) {
        break missingId;
      }

      id = R.id.id_iv_timing;
      ImageView idIvTiming = ViewBindings.findChildViewById(rootView, id);
      if (idIvTiming == null) {
        break missingId;
      }

      // These LinearLayouts are found as descendants, never taken from the root, since the root
      // here is a RelativeLayout.
      id = R.id.id_ll_color_change;
      LinearLayout idLlColorChange = ViewBindings.findChildViewById(rootView, id);
      if (idLlColorChange == null) {
        break missingId;
      }

      id = R.id.id_ll_l_music;
      LinearLayout idLlLMusic = ViewBindings.findChildViewById(rootView, id);
      if (idLlLMusic == null) {
        break missingId;
      }

      id = R.id.id_ll_mode;
      LinearLayout idLlMode = ViewBindings.findChildViewById(rootView, id);
      if (idLlMode == null) {
        break missingId;
      }

      id = R.id.id_ll_music;
      LinearLayout idLlMusic = ViewBindings.findChildViewById(rootView, id);
      if (idLlMusic == null) {
        break missingId;
      }

      id = R.id.id_ll_streaming;
      LinearLayout idLlStreaming = ViewBindings.findChildViewById(rootView, id);
      if (idLlStreaming == null) {
        break missingId;
      }

      id = R.id.id_ll_timing;
      LinearLayout idLlTiming = ViewBindings.findChildViewById(rootView, id);
      if (idLlTiming == null) {
        break missingId;
      }

      id = R.id.id_tv_color_change;
      AppCompatTextView idTvColorChange = ViewBindings.findChildViewById(rootView, id);
      if (idTvColorChange == null) {
        break missingId;
      }

      // Declared as TextView, so any TextView subclass at this ID binds without a cast failure.
      id = R.id.id_tv_l_music;
      TextView idTvLMusic = ViewBindings.findChildViewById(rootView, id);
      if (idTvLMusic == null) {
        break missingId;
      }

      id = R.id.id_tv_mode;
      AppCompatTextView idTvMode = ViewBindings.findChildViewById(rootView, id);
      if (idTvMode == null) {
        break missingId;
      }

      id = R.id.id_tv_music;
      AppCompatTextView idTvMusic = ViewBindings.findChildViewById(rootView, id);
      if (idTvMusic == null) {
        break missingId;
      }

      id = R.id.id_tv_streaming;
      AppCompatTextView idTvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (idTvStreaming == null) {
        break missingId;
      }

      id = R.id.id_tv_timing;
      AppCompatTextView idTvTiming = ViewBindings.findChildViewById(rootView, id);
      if (idTvTiming == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen lookups pass, so a root of the wrong type that
      // also lacks a child reports the missing ID, not a ClassCastException.
      return new ActivityBottomBinding((RelativeLayout) rootView, idIvColorChange, idIvLMusic,
          idIvMode, idIvMusic, idIvStreaming, idIvTiming, idLlColorChange, idLlLMusic, idLlMode,
          idLlMusic, idLlStreaming, idLlTiming, idTvColorChange, idTvLMusic, idTvMode, idTvMusic,
          idTvStreaming, idTvTiming);
    }
    // getResourceName turns the integer ID back into its package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
