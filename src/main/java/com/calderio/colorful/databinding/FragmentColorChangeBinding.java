/*
 * Connects the fragment_color_change layout to typed fields for its controls, all under a
 * LinearLayout root: an ImageButton, two ColorSelectorAdapter views, two ImageViews, a
 * RainbowPalette, a SeekBar and a SwitchButton. inflate builds the tree and forwards its root to
 * bind. bind resolves the eight ids in a fixed order, stops at the first one that is absent, and
 * otherwise passes them to the private constructor. Three field types come from the app's own
 * adapter and views packages. Because they are assigned from view lookups they must be View
 * subclasses, and the layout must use those classes for these ids.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.ColorSelectorAdapter;
import com.calderio.colorful.views.RainbowPalette;
import com.calderio.colorful.views.SwitchButton;

public final class FragmentColorChangeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton idChangeMode;

  /**
   * Two fields share the ColorSelectorAdapter type; they differ only in the id each one is looked
   * up by.
   */
  @NonNull
  public final ColorSelectorAdapter idColorCustomizedSelect;

  @NonNull
  public final ColorSelectorAdapter idColorDefaultSelect;

  @NonNull
  public final ImageView idIvAdd;

  @NonNull
  public final ImageView idIvReduce;

  @NonNull
  public final RainbowPalette idPalette;

  @NonNull
  public final SeekBar idSbBrightnessChange;

  @NonNull
  public final SwitchButton idSbRgbwOnoff;

  /**
   * Only bind calls this, so all eight references are non-null once a binding exists.
   */
  private FragmentColorChangeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton idChangeMode, @NonNull ColorSelectorAdapter idColorCustomizedSelect,
      @NonNull ColorSelectorAdapter idColorDefaultSelect, @NonNull ImageView idIvAdd,
      @NonNull ImageView idIvReduce, @NonNull RainbowPalette idPalette,
      @NonNull SeekBar idSbBrightnessChange, @NonNull SwitchButton idSbRgbwOnoff) {
    this.rootView = rootView;
    this.idChangeMode = idChangeMode;
    this.idColorCustomizedSelect = idColorCustomizedSelect;
    this.idColorDefaultSelect = idColorDefaultSelect;
    this.idIvAdd = idIvAdd;
    this.idIvReduce = idIvReduce;
    this.idPalette = idPalette;
    this.idSbBrightnessChange = idSbBrightnessChange;
    this.idSbRgbwOnoff = idSbRgbwOnoff;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's LinearLayout root rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_color_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorChangeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the error after this block names the first miss. For
    // example, if id_palette is missing, the five earlier lookups succeed, id holds id_palette at
    // the break, and id_sb_brightness_change and id_sb_rgbw_onoff are never searched.
    missingId: {
      id = R.id.id_change_mode;
      ImageButton idChangeMode = ViewBindings.findChildViewById(rootView, id);
      if (idChangeMode == null) {
        break missingId;
      }

      id = R.id.id_color_customized_select;
      // The lookup's generic return is cast to ColorSelectorAdapter at this assignment. A view of
      // another class with this id therefore throws ClassCastException instead of the missing-view
      // error.
      ColorSelectorAdapter idColorCustomizedSelect =
          ViewBindings.findChildViewById(rootView, id);
      if (idColorCustomizedSelect == null) {
        break missingId;
      }

      id = R.id.id_color_default_select;
      ColorSelectorAdapter idColorDefaultSelect =
          ViewBindings.findChildViewById(rootView, id);
      if (idColorDefaultSelect == null) {
        break missingId;
      }

      id = R.id.id_iv_add;
      ImageView idIvAdd = ViewBindings.findChildViewById(rootView, id);
      if (idIvAdd == null) {
        break missingId;
      }

      id = R.id.id_iv_reduce;
      ImageView idIvReduce = ViewBindings.findChildViewById(rootView, id);
      if (idIvReduce == null) {
        break missingId;
      }

      id = R.id.id_palette;
      RainbowPalette idPalette = ViewBindings.findChildViewById(rootView, id);
      if (idPalette == null) {
        break missingId;
      }

      id = R.id.id_sb_brightness_change;
      SeekBar idSbBrightnessChange = ViewBindings.findChildViewById(rootView, id);
      if (idSbBrightnessChange == null) {
        break missingId;
      }

      id = R.id.id_sb_rgbw_onoff;
      SwitchButton idSbRgbwOnoff = ViewBindings.findChildViewById(rootView, id);
      if (idSbRgbwOnoff == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups, so a root that is not a LinearLayout fails
      // here.
      return new FragmentColorChangeBinding((LinearLayout) rootView, idChangeMode,
          idColorCustomizedSelect, idColorDefaultSelect, idIvAdd, idIvReduce, idPalette,
          idSbBrightnessChange, idSbRgbwOnoff);
    }
    // getResourceName gives a package:id/name string, and that string is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
