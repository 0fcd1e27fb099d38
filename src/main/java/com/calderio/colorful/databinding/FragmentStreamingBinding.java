/*
 * Wraps the views of the fragment_streaming layout in one holder. inflate builds the tree from
 * that layout and passes its root to bind, which looks up each required child by id, in a fixed
 * order, and keeps them in public final fields. A missing id stops the search at once, and the id
 * recorded at that step is resolved to its resource name and thrown in a NullPointerException.
 * When every lookup succeeds, the root is cast to LinearLayout and the holder is built; it keeps
 * no state beyond these references.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.CircleProgressView;
import com.calderio.colorful.views.KeyRadioGroupV1;
import com.calderio.colorful.views.VoiceLineView;

public final class FragmentStreamingBinding {
  /**
   * Root of the bound tree, typed LinearLayout by the cast in bind. Unlike the other fields it is
   * private and is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressView idCpvAmplitude;

  @NonNull
  public final FrameLayout idFlVlvVoice;

  @NonNull
  public final ImageView idIvSensitiveAdd;

  @NonNull
  public final ImageView idIvSensitiveSub;

  @NonNull
  public final ImageView idIvStartRecording;

  @NonNull
  public final LinearLayout idLlExternalMicOptions;

  @NonNull
  public final RadioButton idRbEnergic;

  @NonNull
  public final RadioButton idRbEnergicTwo;

  @NonNull
  public final AppCompatRadioButton idRbExternalMic;

  @NonNull
  public final AppCompatRadioButton idRbPhoneMic;

  @NonNull
  public final RadioButton idRbRhythm;

  @NonNull
  public final RadioButton idRbRhythmTwo;

  @NonNull
  public final RadioButton idRbRolling;

  @NonNull
  public final RadioButton idRbRollingTwo;

  @NonNull
  public final RadioButton idRbSpectrum;

  @NonNull
  public final RadioButton idRbSpectrumTwo;

  @NonNull
  public final RadioGroup idRgTop;

  @NonNull
  public final SeekBar idSbSensitive;

  @NonNull
  public final TextView idTvRecordingDb;

  @NonNull
  public final TextView idTvSensitive;

  @NonNull
  public final VoiceLineView idVlvVoice;

  @NonNull
  public final KeyRadioGroupV1 krgMicMode;

  /**
   * Only bind calls this, after every lookup has returned non-null. Argument order must match the
   * call in bind, because many parameters share a type and a swapped pair would still compile.
   */
  private FragmentStreamingBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView idCpvAmplitude, @NonNull FrameLayout idFlVlvVoice,
      @NonNull ImageView idIvSensitiveAdd, @NonNull ImageView idIvSensitiveSub,
      @NonNull ImageView idIvStartRecording, @NonNull LinearLayout idLlExternalMicOptions,
      @NonNull RadioButton idRbEnergic, @NonNull RadioButton idRbEnergicTwo,
      @NonNull AppCompatRadioButton idRbExternalMic, @NonNull AppCompatRadioButton idRbPhoneMic,
      @NonNull RadioButton idRbRhythm, @NonNull RadioButton idRbRhythmTwo,
      @NonNull RadioButton idRbRolling, @NonNull RadioButton idRbRollingTwo,
      @NonNull RadioButton idRbSpectrum, @NonNull RadioButton idRbSpectrumTwo,
      @NonNull RadioGroup idRgTop, @NonNull SeekBar idSbSensitive, @NonNull TextView idTvRecordingDb,
      @NonNull TextView idTvSensitive, @NonNull VoiceLineView idVlvVoice,
      @NonNull KeyRadioGroupV1 krgMicMode) {
    this.rootView = rootView;
    this.idCpvAmplitude = idCpvAmplitude;
    this.idFlVlvVoice = idFlVlvVoice;
    this.idIvSensitiveAdd = idIvSensitiveAdd;
    this.idIvSensitiveSub = idIvSensitiveSub;
    this.idIvStartRecording = idIvStartRecording;
    this.idLlExternalMicOptions = idLlExternalMicOptions;
    this.idRbEnergic = idRbEnergic;
    this.idRbEnergicTwo = idRbEnergicTwo;
    this.idRbExternalMic = idRbExternalMic;
    this.idRbPhoneMic = idRbPhoneMic;
    this.idRbRhythm = idRbRhythm;
    this.idRbRhythmTwo = idRbRhythmTwo;
    this.idRbRolling = idRbRolling;
    this.idRbRollingTwo = idRbRollingTwo;
    this.idRbSpectrum = idRbSpectrum;
    this.idRbSpectrumTwo = idRbSpectrumTwo;
    this.idRgTop = idRgTop;
    this.idSbSensitive = idSbSensitive;
    this.idTvRecordingDb = idTvRecordingDb;
    this.idTvSensitive = idTvSensitive;
    this.idVlvVoice = idVlvVoice;
    this.krgMicMode = krgMicMode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the layout root's layout_
   * attributes get no parent to resolve against.
   */
  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, serves only to build layout params during inflation. The view is added to
   * it by hand afterwards, so bind always gets the layout root and never the parent that the
   * inflater returns when attachToRoot is true.
   */
  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_streaming, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView by id and returns a holder only when all of them
   * are present; it can be used on a root inflated elsewhere as long as its subtree carries these
   * ids.
   */
  @NonNull
  public static FragmentStreamingBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress, so the code after the labeled block knows which
    // view was absent.
    int id;
    // Breaking out of this block is the only route to the throw below; the success path returns
    // from inside it.
    missingId: {
      // Each step writes the id before looking it up, so the last value written is the one named
      // if the block is left early.
      id = R.id.id_cpv_amplitude;
      CircleProgressView idCpvAmplitude = ViewBindings.findChildViewById(rootView, id);
      if (idCpvAmplitude == null) {
        break missingId;
      }

      id = R.id.id_fl_vlv_voice;
      FrameLayout idFlVlvVoice = ViewBindings.findChildViewById(rootView, id);
      if (idFlVlvVoice == null) {
        break missingId;
      }

      id = R.id.id_iv_sensitive_add;
      ImageView idIvSensitiveAdd = ViewBindings.findChildViewById(rootView, id);
      if (idIvSensitiveAdd == null) {
        break missingId;
      }

      id = R.id.id_iv_sensitive_sub;
      ImageView idIvSensitiveSub = ViewBindings.findChildViewById(rootView, id);
      if (idIvSensitiveSub == null) {
        break missingId;
      }

      id = R.id.id_iv_start_recording;
      ImageView idIvStartRecording = ViewBindings.findChildViewById(rootView, id);
      if (idIvStartRecording == null) {
        break missingId;
      }

      id = R.id.id_ll_external_mic_options;
      LinearLayout idLlExternalMicOptions = ViewBindings.findChildViewById(rootView, id);
      if (idLlExternalMicOptions == null) {
        break missingId;
      }

      id = R.id.id_rb_energic;
      RadioButton idRbEnergic = ViewBindings.findChildViewById(rootView, id);
      if (idRbEnergic == null) {
        break missingId;
      }

      id = R.id.id_rb_energic_two;
      RadioButton idRbEnergicTwo = ViewBindings.findChildViewById(rootView, id);
      if (idRbEnergicTwo == null) {
        break missingId;
      }

      id = R.id.id_rb_external_mic;
      // findChildViewById is generic, so the requested type comes from this variable. A view under
      // this id that is not an AppCompatRadioButton fails here with a ClassCastException, not with
      // the missing-view message.
      AppCompatRadioButton idRbExternalMic = ViewBindings.findChildViewById(rootView, id);
      if (idRbExternalMic == null) {
        break missingId;
      }

      id = R.id.id_rb_phone_mic;
      AppCompatRadioButton idRbPhoneMic = ViewBindings.findChildViewById(rootView, id);
      if (idRbPhoneMic == null) {
        break missingId;
      }

      id = R.id.id_rb_rhythm;
      RadioButton idRbRhythm = ViewBindings.findChildViewById(rootView, id);
      if (idRbRhythm == null) {
        break missingId;
      }

      id = R.id.id_rb_rhythm_two;
      RadioButton idRbRhythmTwo = ViewBindings.findChildViewById(rootView, id);
      if (idRbRhythmTwo == null) {
        break missingId;
      }

      id = R.id.id_rb_rolling;
      RadioButton idRbRolling = ViewBindings.findChildViewById(rootView, id);
      if (idRbRolling == null) {
        break missingId;
      }

      id = R.id.id_rb_rolling_two;
      RadioButton idRbRollingTwo = ViewBindings.findChildViewById(rootView, id);
      if (idRbRollingTwo == null) {
        break missingId;
      }

      id = R.id.id_rb_spectrum;
      RadioButton idRbSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (idRbSpectrum == null) {
        break missingId;
      }

      id = R.id.id_rb_spectrum_two;
      RadioButton idRbSpectrumTwo = ViewBindings.findChildViewById(rootView, id);
      if (idRbSpectrumTwo == null) {
        break missingId;
      }

      id = R.id.id_rg_top;
      RadioGroup idRgTop = ViewBindings.findChildViewById(rootView, id);
      if (idRgTop == null) {
        break missingId;
      }

      id = R.id.id_sb_sensitive;
      SeekBar idSbSensitive = ViewBindings.findChildViewById(rootView, id);
      if (idSbSensitive == null) {
        break missingId;
      }

      id = R.id.id_tv_recording_db;
      TextView idTvRecordingDb = ViewBindings.findChildViewById(rootView, id);
      if (idTvRecordingDb == null) {
        break missingId;
      }

      id = R.id.id_tv_sensitive;
      TextView idTvSensitive = ViewBindings.findChildViewById(rootView, id);
      if (idTvSensitive == null) {
        break missingId;
      }

      id = R.id.id_vlv_voice;
      VoiceLineView idVlvVoice = ViewBindings.findChildViewById(rootView, id);
      if (idVlvVoice == null) {
        break missingId;
      }

      id = R.id.krg_mic_mode;
      // As the last lookup, this id is reported only when every earlier view was found.
      KeyRadioGroupV1 krgMicMode = ViewBindings.findChildViewById(rootView, id);
      if (krgMicMode == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that holds every id but is not
      // a LinearLayout fails here with a ClassCastException.
      return new FragmentStreamingBinding((LinearLayout) rootView, idCpvAmplitude, idFlVlvVoice,
          idIvSensitiveAdd, idIvSensitiveSub, idIvStartRecording, idLlExternalMicOptions,
          idRbEnergic, idRbEnergicTwo, idRbExternalMic, idRbPhoneMic, idRbRhythm, idRbRhythmTwo,
          idRbRolling, idRbRollingTwo, idRbSpectrum, idRbSpectrumTwo, idRgTop, idSbSensitive,
          idTvRecordingDb, idTvSensitive, idVlvVoice, krgMicMode);
    }
    // Turns the id left by the failing step into its package:id/entry name; for example, when only
    // the last lookup fails, the entry part is krg_mic_mode.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so the failure surfaces at binding
    // time instead of later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
