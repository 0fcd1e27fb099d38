/*
 * Builds a typed holder for the views of the fragment_rgb_adjust layout. inflate creates the view
 * tree from that layout and passes its root to bind, which looks up each required child by id and
 * stores it in a public final field. bind can also be called directly on a root that was inflated
 * elsewhere. Lookups run in a fixed order inside a labeled block, and the first id not found stops
 * the search and is reported by resource name in a NullPointerException, so a holder is never
 * built with a null field.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.ClickButton;

public final class FragmentRgbAdjustBinding {
  /**
   * Root of the bound tree. It is typed RelativeLayout because bind casts the root it is given to
   * that class, and it is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClickButton idCbCancel;

  @NonNull
  public final ClickButton idCbOk;

  @NonNull
  public final FrameLayout idFlBMinus;

  @NonNull
  public final FrameLayout idFlBPlus;

  @NonNull
  public final FrameLayout idFlGMinus;

  @NonNull
  public final FrameLayout idFlGPlus;

  @NonNull
  public final FrameLayout idFlRMinus;

  @NonNull
  public final FrameLayout idFlRPlus;

  @NonNull
  public final ImageView idIvBg;

  @NonNull
  public final LinearLayout idLlMainAjustView;

  @NonNull
  public final SeekBar idSbBChange;

  @NonNull
  public final SeekBar idSbGChange;

  @NonNull
  public final SeekBar idSbRChange;

  @NonNull
  public final TextView idTvBPercent;

  @NonNull
  public final TextView idTvBText;

  @NonNull
  public final TextView idTvGPercent;

  @NonNull
  public final TextView idTvGText;

  @NonNull
  public final TextView idTvRPercent;

  @NonNull
  public final TextView idTvRText;

  @NonNull
  public final View idVColorIndicator;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there; the constructor only copies references.
   */
  private FragmentRgbAdjustBinding(@NonNull RelativeLayout rootView, @NonNull ClickButton idCbCancel,
      @NonNull ClickButton idCbOk, @NonNull FrameLayout idFlBMinus, @NonNull FrameLayout idFlBPlus,
      @NonNull FrameLayout idFlGMinus, @NonNull FrameLayout idFlGPlus,
      @NonNull FrameLayout idFlRMinus, @NonNull FrameLayout idFlRPlus, @NonNull ImageView idIvBg,
      @NonNull LinearLayout idLlMainAjustView, @NonNull SeekBar idSbBChange,
      @NonNull SeekBar idSbGChange, @NonNull SeekBar idSbRChange, @NonNull TextView idTvBPercent,
      @NonNull TextView idTvBText, @NonNull TextView idTvGPercent, @NonNull TextView idTvGText,
      @NonNull TextView idTvRPercent, @NonNull TextView idTvRText, @NonNull View idVColorIndicator) {
    this.rootView = rootView;
    this.idCbCancel = idCbCancel;
    this.idCbOk = idCbOk;
    this.idFlBMinus = idFlBMinus;
    this.idFlBPlus = idFlBPlus;
    this.idFlGMinus = idFlGMinus;
    this.idFlGPlus = idFlGPlus;
    this.idFlRMinus = idFlRMinus;
    this.idFlRPlus = idFlRPlus;
    this.idIvBg = idIvBg;
    this.idLlMainAjustView = idLlMainAjustView;
    this.idSbBChange = idSbBChange;
    this.idSbGChange = idSbGChange;
    this.idSbRChange = idSbRChange;
    this.idTvBPercent = idTvBPercent;
    this.idTvBText = idTvBText;
    this.idTvGPercent = idTvGPercent;
    this.idTvGText = idTvGText;
    this.idTvRPercent = idTvRPercent;
    this.idTvRText = idTvRText;
    this.idVColorIndicator = idVColorIndicator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the layout root's
   * own layout_ attributes are not applied here.
   */
  @NonNull
  public static FragmentRgbAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params for the root.
   * attachToRoot stays false so the inflater returns the layout root itself, and attaching is done
   * by hand afterwards, so the result wraps the layout root whichever way attachToParent is set.
   */
  @NonNull
  public static FragmentRgbAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rgb_adjust, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's subtree for each required id in turn, wrapping the views if all are found
   * and throwing otherwise; the root itself must be a RelativeLayout.
   */
  @NonNull
  public static FragmentRgbAdjustBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed and the code
    // past the block can name it.
    int id;
    // A break skips the return and falls through to the throw; completing every lookup returns
    // from inside the block, so the throw is reached only when a view is missing.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported; for example, if id_cb_ok and id_iv_bg were both absent, the message
      // names id_cb_ok.
      id = R.id.id_cb_cancel;
      ClickButton idCbCancel = ViewBindings.findChildViewById(rootView, id);
      if (idCbCancel == null) {
        break missingId;
      }

      id = R.id.id_cb_ok;
      ClickButton idCbOk = ViewBindings.findChildViewById(rootView, id);
      if (idCbOk == null) {
        break missingId;
      }

      id = R.id.id_fl_b_minus;
      FrameLayout idFlBMinus = ViewBindings.findChildViewById(rootView, id);
      if (idFlBMinus == null) {
        break missingId;
      }

      id = R.id.id_fl_b_plus;
      FrameLayout idFlBPlus = ViewBindings.findChildViewById(rootView, id);
      if (idFlBPlus == null) {
        break missingId;
      }

      id = R.id.id_fl_g_minus;
      FrameLayout idFlGMinus = ViewBindings.findChildViewById(rootView, id);
      if (idFlGMinus == null) {
        break missingId;
      }

      id = R.id.id_fl_g_plus;
      FrameLayout idFlGPlus = ViewBindings.findChildViewById(rootView, id);
      if (idFlGPlus == null) {
        break missingId;
      }

      id = R.id.id_fl_r_minus;
      FrameLayout idFlRMinus = ViewBindings.findChildViewById(rootView, id);
      if (idFlRMinus == null) {
        break missingId;
      }

      id = R.id.id_fl_r_plus;
      FrameLayout idFlRPlus = ViewBindings.findChildViewById(rootView, id);
      if (idFlRPlus == null) {
        break missingId;
      }

      id = R.id.id_iv_bg;
      ImageView idIvBg = ViewBindings.findChildViewById(rootView, id);
      if (idIvBg == null) {
        break missingId;
      }

      id = R.id.id_ll_main_ajust_view;
      LinearLayout idLlMainAjustView = ViewBindings.findChildViewById(rootView, id);
      if (idLlMainAjustView == null) {
        break missingId;
      }

      id = R.id.id_sb_b_change;
      SeekBar idSbBChange = ViewBindings.findChildViewById(rootView, id);
      if (idSbBChange == null) {
        break missingId;
      }

      id = R.id.id_sb_g_change;
      SeekBar idSbGChange = ViewBindings.findChildViewById(rootView, id);
      if (idSbGChange == null) {
        break missingId;
      }

      id = R.id.id_sb_r_change;
      SeekBar idSbRChange = ViewBindings.findChildViewById(rootView, id);
      if (idSbRChange == null) {
        break missingId;
      }

      id = R.id.id_tv_b_percent;
      TextView idTvBPercent = ViewBindings.findChildViewById(rootView, id);
      if (idTvBPercent == null) {
        break missingId;
      }

      id = R.id.id_tv_b_text;
      TextView idTvBText = ViewBindings.findChildViewById(rootView, id);
      if (idTvBText == null) {
        break missingId;
      }

      id = R.id.id_tv_g_percent;
      TextView idTvGPercent = ViewBindings.findChildViewById(rootView, id);
      if (idTvGPercent == null) {
        break missingId;
      }

      id = R.id.id_tv_g_text;
      TextView idTvGText = ViewBindings.findChildViewById(rootView, id);
      if (idTvGText == null) {
        break missingId;
      }

      id = R.id.id_tv_r_percent;
      TextView idTvRPercent = ViewBindings.findChildViewById(rootView, id);
      if (idTvRPercent == null) {
        break missingId;
      }

      id = R.id.id_tv_r_text;
      TextView idTvRText = ViewBindings.findChildViewById(rootView, id);
      if (idTvRText == null) {
        break missingId;
      }

      id = R.id.id_v_color_indicator;
      View idVColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idVColorIndicator == null) {
        break missingId;
      }

      // The cast comes only after all lookups succeed, so a root of another type that holds every
      // id fails here with a ClassCastException rather than with the missing-view message.
      return new FragmentRgbAdjustBinding((RelativeLayout) rootView, idCbCancel, idCbOk, idFlBMinus,
          idFlBPlus, idFlGMinus, idFlGPlus, idFlRMinus, idFlRPlus, idIvBg, idLlMainAjustView,
          idSbBChange, idSbGChange, idSbRChange, idTvBPercent, idTvBText, idTvGPercent, idTvGText,
          idTvRPercent, idTvRText, idVColorIndicator);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
