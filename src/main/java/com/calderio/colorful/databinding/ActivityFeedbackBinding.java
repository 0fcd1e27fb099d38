/*
 * Gives typed access to the activity_feedback layout: two text inputs, add and remove controls for
 * a picture and a video, a submit text view, two LinearLayouts and an included back-action bar.
 * The inflate overloads build the tree and pass it to bind. bind fetches every field by ID, so
 * none of them reuses the root. It wraps the back-action view in a nested binding. It throws on
 * the first missing child.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class ActivityFeedbackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText idEtContact;

  @NonNull
  public final EditText idEtQuestion;

  @NonNull
  public final ImageView idIvPictureAdd;

  @NonNull
  public final ImageView idIvVideoAdd;

  @NonNull
  public final TextView idTvPictureRemove;

  @NonNull
  public final TextView idTvSubmit;

  @NonNull
  public final TextView idTvVideoRemove;

  /**
   * A nested binding for the included back-action layout, built in bind from the view found at
   * layout_back_action.
   */
  @NonNull
  public final LayoutBackActionBinding layoutBackAction;

  @NonNull
  public final LinearLayout llPicture;

  @NonNull
  public final LinearLayout llVideo;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText idEtContact,
      @NonNull EditText idEtQuestion, @NonNull ImageView idIvPictureAdd,
      @NonNull ImageView idIvVideoAdd, @NonNull TextView idTvPictureRemove,
      @NonNull TextView idTvSubmit, @NonNull TextView idTvVideoRemove,
      @NonNull LayoutBackActionBinding layoutBackAction, @NonNull LinearLayout llPicture,
      @NonNull LinearLayout llVideo) {
    this.rootView = rootView;
    this.idEtContact = idEtContact;
    this.idEtQuestion = idEtQuestion;
    this.idIvPictureAdd = idIvPictureAdd;
    this.idIvVideoAdd = idIvVideoAdd;
    this.idTvPictureRemove = idTvPictureRemove;
    this.idTvSubmit = idTvSubmit;
    this.idTvVideoRemove = idTvVideoRemove;
    this.layoutBackAction = layoutBackAction;
    this.llPicture = llPicture;
    this.llVideo = llVideo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. The first null one ends the search and is the only ID reported.
   */
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // With both id_et_question and ll_video absent, the search stops at id_et_question and
      // ll_video is never checked.
      id = R.id.id_et_contact;
      EditText idEtContact = ViewBindings.findChildViewById(rootView, id);
      if (idEtContact == null) {
        break missingId;
      }

      id = R.id.id_et_question;
      EditText idEtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (idEtQuestion == null) {
        break missingId;
      }

      id = R.id.id_iv_picture_add;
      ImageView idIvPictureAdd = ViewBindings.findChildViewById(rootView, id);
      if (idIvPictureAdd == null) {
        break missingId;
      }

      id = R.id.id_iv_video_add;
      ImageView idIvVideoAdd = ViewBindings.findChildViewById(rootView, id);
      if (idIvVideoAdd == null) {
        break missingId;
      }

      id = R.id.id_tv_picture_remove;
      TextView idTvPictureRemove = ViewBindings.findChildViewById(rootView, id);
      if (idTvPictureRemove == null) {
        break missingId;
      }

      id = R.id.id_tv_submit;
      TextView idTvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (idTvSubmit == null) {
        break missingId;
      }

      id = R.id.id_tv_video_remove;
      TextView idTvVideoRemove = ViewBindings.findChildViewById(rootView, id);
      if (idTvVideoRemove == null) {
        break missingId;
      }

      id = R.id.layout_back_action;
      // Found as a plain View because its child types belong to the nested binding.
      View layoutBackAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackAction == null) {
        break missingId;
      }
      // This nested bind runs before ll_picture and ll_video are checked, so anything it throws
      // comes first.
      LayoutBackActionBinding binding_layoutBackAction = LayoutBackActionBinding.bind(layoutBackAction);

      id = R.id.ll_picture;
      LinearLayout llPicture = ViewBindings.findChildViewById(rootView, id);
      if (llPicture == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      // No field reuses the root, so a root that is not a LinearLayout passes every lookup and
      // fails only at this cast.
      return new ActivityFeedbackBinding((LinearLayout) rootView, idEtContact, idEtQuestion,
          idIvPictureAdd, idIvVideoAdd, idTvPictureRemove, idTvSubmit, idTvVideoRemove,
          binding_layoutBackAction, llPicture, llVideo);
    }
    // getResourceName builds the readable name of the last ID tried for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
