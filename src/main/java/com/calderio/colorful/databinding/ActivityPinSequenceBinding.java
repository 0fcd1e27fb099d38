/*
 * Binds the activity_pin_sequence layout: a LinearLayout root, which is also the public idLlCon
 * field, and thirteen ImageView children found by id. inflate reads the layout and defers to bind.
 * bind checks the ids one at a time, nine named idIvPinR00 through idIvPinR22, then three display
 * views and the send view, and throws a NullPointerException naming the first absent id. Only when
 * all thirteen are found is the root cast and the binding built, so every field of a returned
 * binding is non-null.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityPinSequenceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvPinR00;

  @NonNull
  public final ImageView idIvPinR01;

  @NonNull
  public final ImageView idIvPinR02;

  @NonNull
  public final ImageView idIvPinR10;

  @NonNull
  public final ImageView idIvPinR11;

  @NonNull
  public final ImageView idIvPinR12;

  @NonNull
  public final ImageView idIvPinR20;

  @NonNull
  public final ImageView idIvPinR21;

  @NonNull
  public final ImageView idIvPinR22;

  @NonNull
  public final ImageView idIvPinSequenceDisplayB;

  @NonNull
  public final ImageView idIvPinSequenceDisplayG;

  @NonNull
  public final ImageView idIvPinSequenceDisplayR;

  @NonNull
  public final ImageView idIvPinSequenceSend;

  @NonNull
  public final LinearLayout idLlCon;

  /**
   * The constructor stores its arguments without checks. Being private, its only caller is bind,
   * so the non-null guarantee rests entirely on bind's lookups.
   */
  private ActivityPinSequenceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvPinR00, @NonNull ImageView idIvPinR01, @NonNull ImageView idIvPinR02,
      @NonNull ImageView idIvPinR10, @NonNull ImageView idIvPinR11, @NonNull ImageView idIvPinR12,
      @NonNull ImageView idIvPinR20, @NonNull ImageView idIvPinR21, @NonNull ImageView idIvPinR22,
      @NonNull ImageView idIvPinSequenceDisplayB, @NonNull ImageView idIvPinSequenceDisplayG,
      @NonNull ImageView idIvPinSequenceDisplayR, @NonNull ImageView idIvPinSequenceSend,
      @NonNull LinearLayout idLlCon) {
    this.rootView = rootView;
    this.idIvPinR00 = idIvPinR00;
    this.idIvPinR01 = idIvPinR01;
    this.idIvPinR02 = idIvPinR02;
    this.idIvPinR10 = idIvPinR10;
    this.idIvPinR11 = idIvPinR11;
    this.idIvPinR12 = idIvPinR12;
    this.idIvPinR20 = idIvPinR20;
    this.idIvPinR21 = idIvPinR21;
    this.idIvPinR22 = idIvPinR22;
    this.idIvPinSequenceDisplayB = idIvPinSequenceDisplayB;
    this.idIvPinSequenceDisplayG = idIvPinSequenceDisplayG;
    this.idIvPinSequenceDisplayR = idIvPinSequenceDisplayR;
    this.idIvPinSequenceSend = idIvPinSequenceSend;
    this.idLlCon = idLlCon;
  }

  /**
   * Typed as View so callers need not know the root class; getRootLayout returns the same object
   * as a LinearLayout.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityPinSequenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinSequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The real attach is the addView below,
    // done before bind, so a bind failure leaves the root attached.
    View root = inflater.inflate(R.layout.activity_pin_sequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinSequenceBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message.
    int id;
    // Thirteen lookups follow, each with the same three steps: set id, search the children of
    // rootView, break out on null.
    missingId: {
      id = R.id.id_iv_pin_r00;
      // findChildViewById yields null when the root is not a ViewGroup, so a wrong kind of root is
      // reported as this first id missing.
      ImageView idIvPinR00 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR00 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r01;
      ImageView idIvPinR01 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR01 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r02;
      ImageView idIvPinR02 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR02 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r10;
      ImageView idIvPinR10 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR10 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r11;
      ImageView idIvPinR11 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR11 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r12;
      ImageView idIvPinR12 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR12 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r20;
      ImageView idIvPinR20 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR20 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r21;
      ImageView idIvPinR21 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR21 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_r22;
      ImageView idIvPinR22 = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinR22 == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_sequence_display_b;
      ImageView idIvPinSequenceDisplayB = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinSequenceDisplayB == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_sequence_display_g;
      ImageView idIvPinSequenceDisplayG = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinSequenceDisplayG == null) {
        break missingId;
      }

      id = R.id.id_iv_pin_sequence_display_r;
      ImageView idIvPinSequenceDisplayR = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinSequenceDisplayR == null) {
        break missingId;
      }

      // Last lookup; a layout with every view except this one fails here, and the message names
      // id_iv_pin_sequence_send.
      id = R.id.id_iv_pin_sequence_send;
      ImageView idIvPinSequenceSend = ViewBindings.findChildViewById(rootView, id);
      if (idIvPinSequenceSend == null) {
        break missingId;
      }

      // The root is the idLlCon view itself, which findChildViewById would not find because it
      // looks only below the root. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout idLlCon = (LinearLayout) rootView;

      // rootView and idLlCon are passed as the same object, so getRootLayout() and idLlCon always
      // refer to one view.
      return new ActivityPinSequenceBinding((LinearLayout) rootView, idIvPinR00, idIvPinR01,
          idIvPinR02, idIvPinR10, idIvPinR11, idIvPinR12, idIvPinR20, idIvPinR21, idIvPinR22,
          idIvPinSequenceDisplayB, idIvPinSequenceDisplayG, idIvPinSequenceDisplayR,
          idIvPinSequenceSend, idLlCon);
    }
    // Reached only through a break; id then holds the failed lookup's id, and getResourceName
    // turns it into its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
