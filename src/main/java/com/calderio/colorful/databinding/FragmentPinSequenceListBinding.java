/*
 * Binds the fragment_pin_sequence_list layout, whose root is a RelativeLayout, to eight typed
 * child views. These include a FAQ container, a picker frame, a background image, OK and cancel
 * texts, and a divider view. The inflate overloads create the tree and hand its root to bind. bind
 * resolves each child in a fixed order and either builds the binding or throws, naming the first
 * id it failed to find.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.PinSequenceScrollViewAdapter;

public final class FragmentPinSequenceListBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout, unlike the other bindings here. bind's cast requires the
   * layout's top element to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout faqButton;

  @NonNull
  public final FrameLayout flModePickerView;

  @NonNull
  public final ImageView idIvBg;

  @NonNull
  public final LinearLayout idLlSelectButtonView;

  /**
   * This field is declared with PinSequenceScrollViewAdapter as its type. Because the lookup's
   * generic type must extend View, that class is a View subclass that the layout places under
   * id_pickerScrollView_pin_sequence.
   */
  @NonNull
  public final PinSequenceScrollViewAdapter idPickerScrollViewPinSequence;

  @NonNull
  public final TextView idTvModeSetCancel;

  @NonNull
  public final TextView idTvModeSetOk;

  /**
   * This is typed as plain View, so any view class declared under line_view satisfies the lookup.
   * Only presence is checked.
   */
  @NonNull
  public final View lineView;

  private FragmentPinSequenceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout faqButton, @NonNull FrameLayout flModePickerView,
      @NonNull ImageView idIvBg, @NonNull LinearLayout idLlSelectButtonView,
      @NonNull PinSequenceScrollViewAdapter idPickerScrollViewPinSequence,
      @NonNull TextView idTvModeSetCancel, @NonNull TextView idTvModeSetOk, @NonNull View lineView) {
    this.rootView = rootView;
    this.faqButton = faqButton;
    this.flModePickerView = flModePickerView;
    this.idIvBg = idIvBg;
    this.idLlSelectButtonView = idLlSelectButtonView;
    this.idPickerScrollViewPinSequence = idPickerScrollViewPinSequence;
    this.idTvModeSetCancel = idTvModeSetCancel;
    this.idTvModeSetOk = idTvModeSetOk;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinSequenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinSequenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root rather than parent. Layout
    // params still come from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_pin_sequence_list, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinSequenceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return below, leaving id set to the failed lookup. For
    // example, if faqButton is found but fl_mode_picker_view is missing, the message names the
    // fl_mode_picker_view id.
    missingId: {
      id = R.id.faqButton;
      LinearLayout faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.fl_mode_picker_view;
      FrameLayout flModePickerView = ViewBindings.findChildViewById(rootView, id);
      if (flModePickerView == null) {
        break missingId;
      }

      id = R.id.id_iv_bg;
      ImageView idIvBg = ViewBindings.findChildViewById(rootView, id);
      if (idIvBg == null) {
        break missingId;
      }

      id = R.id.id_ll_select_button_view;
      LinearLayout idLlSelectButtonView = ViewBindings.findChildViewById(rootView, id);
      if (idLlSelectButtonView == null) {
        break missingId;
      }

      id = R.id.id_pickerScrollView_pin_sequence;
      // If the layout declares a different class under this id, the generic assignment here throws
      // ClassCastException instead of the named-id exception.
      PinSequenceScrollViewAdapter idPickerScrollViewPinSequence = ViewBindings.findChildViewById(rootView, id);
      if (idPickerScrollViewPinSequence == null) {
        break missingId;
      }

      id = R.id.id_tv_mode_set_cancel;
      TextView idTvModeSetCancel = ViewBindings.findChildViewById(rootView, id);
      if (idTvModeSetCancel == null) {
        break missingId;
      }

      id = R.id.id_tv_mode_set_ok;
      TextView idTvModeSetOk = ViewBindings.findChildViewById(rootView, id);
      if (idTvModeSetOk == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all eight children are found. A root of
      // another type therefore fails here rather than in the lookups.
      return new FragmentPinSequenceListBinding((RelativeLayout) rootView, faqButton,
          flModePickerView, idIvBg, idLlSelectButtonView, idPickerScrollViewPinSequence,
          idTvModeSetCancel, idTvModeSetOk, lineView);
    }
    // getResourceName gives the full package:type/entry name of the failed id, and that name
    // becomes the exception message.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
