/*
 * Wraps the views of the fragment_timing layout. inflate builds the tree and passes its root to
 * bind, which finds each required child by id in a fixed order and returns a holder with them in
 * public final fields. Two of the ids point at included layouts, which are stored as
 * WeekSelectBinding holders instead of plain views. If an id is absent, the first missing one is
 * resolved to its resource name and thrown in a NullPointerException.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.SwitchButton;

public final class FragmentTimingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLlTimeAlarmOff;

  @NonNull
  public final LinearLayout idLlTimeAlarmOn;

  @NonNull
  public final SwitchButton idSbAlarmOff;

  @NonNull
  public final SwitchButton idSbAlarmOn;

  @NonNull
  public final TextView idTvTimingAlarmOffTime;

  @NonNull
  public final TextView idTvTimingAlarmOnTime;

  /**
   * Stores the binding built from the included view rather than the view itself; the raw view
   * found under id_ws_alarm_off is used only to build it.
   */
  @NonNull
  public final WeekSelectBinding idWsAlarmOff;

  @NonNull
  public final WeekSelectBinding idWsAlarmOn;

  private FragmentTimingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLlTimeAlarmOff, @NonNull LinearLayout idLlTimeAlarmOn,
      @NonNull SwitchButton idSbAlarmOff, @NonNull SwitchButton idSbAlarmOn,
      @NonNull TextView idTvTimingAlarmOffTime, @NonNull TextView idTvTimingAlarmOnTime,
      @NonNull WeekSelectBinding idWsAlarmOff, @NonNull WeekSelectBinding idWsAlarmOn) {
    this.rootView = rootView;
    this.idLlTimeAlarmOff = idLlTimeAlarmOff;
    this.idLlTimeAlarmOn = idLlTimeAlarmOn;
    this.idSbAlarmOff = idSbAlarmOff;
    this.idSbAlarmOn = idSbAlarmOn;
    this.idTvTimingAlarmOffTime = idTvTimingAlarmOffTime;
    this.idTvTimingAlarmOnTime = idTvTimingAlarmOnTime;
    this.idWsAlarmOff = idWsAlarmOff;
    this.idWsAlarmOn = idWsAlarmOn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching is done by hand, so
   * that bind always gets the layout root; attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static FragmentTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the throw below names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.id_ll_time_alarm_off;
      LinearLayout idLlTimeAlarmOff = ViewBindings.findChildViewById(rootView, id);
      if (idLlTimeAlarmOff == null) {
        break missingId;
      }

      id = R.id.id_ll_time_alarm_on;
      LinearLayout idLlTimeAlarmOn = ViewBindings.findChildViewById(rootView, id);
      if (idLlTimeAlarmOn == null) {
        break missingId;
      }

      id = R.id.id_sb_alarm_off;
      SwitchButton idSbAlarmOff = ViewBindings.findChildViewById(rootView, id);
      if (idSbAlarmOff == null) {
        break missingId;
      }

      id = R.id.id_sb_alarm_on;
      SwitchButton idSbAlarmOn = ViewBindings.findChildViewById(rootView, id);
      if (idSbAlarmOn == null) {
        break missingId;
      }

      id = R.id.id_tv_timing_alarm_off_time;
      TextView idTvTimingAlarmOffTime = ViewBindings.findChildViewById(rootView, id);
      if (idTvTimingAlarmOffTime == null) {
        break missingId;
      }

      id = R.id.id_tv_timing_alarm_on_time;
      TextView idTvTimingAlarmOnTime = ViewBindings.findChildViewById(rootView, id);
      if (idTvTimingAlarmOnTime == null) {
        break missingId;
      }

      id = R.id.id_ws_alarm_off;
      // Looked up as a plain View, because here only its presence is checked before it is handed
      // to WeekSelectBinding.bind.
      View idWsAlarmOff = ViewBindings.findChildViewById(rootView, id);
      if (idWsAlarmOff == null) {
        break missingId;
      }
      // This runs before id_ws_alarm_on is looked up, so anything WeekSelectBinding.bind throws
      // ends binding at this point.
      WeekSelectBinding binding_idWsAlarmOff = WeekSelectBinding.bind(idWsAlarmOff);

      id = R.id.id_ws_alarm_on;
      View idWsAlarmOn = ViewBindings.findChildViewById(rootView, id);
      if (idWsAlarmOn == null) {
        break missingId;
      }
      WeekSelectBinding binding_idWsAlarmOn = WeekSelectBinding.bind(idWsAlarmOn);

      // The root is cast only after every lookup and both nested binds succeed; a root that is not
      // a LinearLayout fails here with a ClassCastException.
      return new FragmentTimingBinding((LinearLayout) rootView, idLlTimeAlarmOff, idLlTimeAlarmOn,
          idSbAlarmOff, idSbAlarmOn, idTvTimingAlarmOffTime, idTvTimingAlarmOnTime,
          binding_idWsAlarmOff, binding_idWsAlarmOn);
    }
    // The id left by the failing step is turned into its package:id/entry name for the message, so
    // the report points at the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
