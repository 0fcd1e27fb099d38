/*
 * Binds the week_select layout, whose root is a WeekSelectView holding seven FrameLayouts. inflate
 * creates the view tree and hands it to bind. bind finds each FrameLayout by ID and stores it in a
 * public final field. A missing ID stops bind with an exception, so a returned instance has all
 * seven fields set.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.WeekSelectView;

public final class WeekSelectBinding {
  @NonNull
  private final WeekSelectView rootView;

  @NonNull
  public final FrameLayout idFlWeekFr;

  @NonNull
  public final FrameLayout idFlWeekMo;

  @NonNull
  public final FrameLayout idFlWeekSa;

  @NonNull
  public final FrameLayout idFlWeekSu;

  @NonNull
  public final FrameLayout idFlWeekTh;

  @NonNull
  public final FrameLayout idFlWeekTu;

  @NonNull
  public final FrameLayout idFlWeekWe;

  private WeekSelectBinding(@NonNull WeekSelectView rootView, @NonNull FrameLayout idFlWeekFr,
      @NonNull FrameLayout idFlWeekMo, @NonNull FrameLayout idFlWeekSa,
      @NonNull FrameLayout idFlWeekSu, @NonNull FrameLayout idFlWeekTh,
      @NonNull FrameLayout idFlWeekTu, @NonNull FrameLayout idFlWeekWe) {
    this.rootView = rootView;
    this.idFlWeekFr = idFlWeekFr;
    this.idFlWeekMo = idFlWeekMo;
    this.idFlWeekSa = idFlWeekSa;
    this.idFlWeekSu = idFlWeekSu;
    this.idFlWeekTh = idFlWeekTh;
    this.idFlWeekTu = idFlWeekTu;
    this.idFlWeekWe = idFlWeekWe;
  }

  @NonNull
  public WeekSelectView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, for views the caller places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; addView then attaches the root, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.week_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fr, mo, sa, su, th, tu, we, which is alphabetical by ID suffix. If
    // both id_fl_week_mo and id_fl_week_we are missing, id still holds id_fl_week_mo when the
    // break happens, so only that one is reported.
    missingId: {
      id = R.id.id_fl_week_fr;
      FrameLayout idFlWeekFr = ViewBindings.findChildViewById(rootView, id);
      if (idFlWeekFr == null) {
        break missingId;
      }

      id = R.id.id_fl_week_mo;
      FrameLayout idFlWeekMo = ViewBindings.findChildViewById(rootView, id);
      if (idFlWeekMo == null) {
        break missingId;
      }

      id = R.id.id_fl_week_sa;
      FrameLayout idFlWeekSa = ViewBindings.findChildViewById(rootView, id);
      if (idFlWeekSa == null) {
        break missingId;
      }

      id = R.id.id_fl_week_su;
      FrameLayout idFlWeekSu = ViewBindings.findChildViewById(rootView, id);
      if (idFlWeekSu == null) {
        break missingId;
      }

      id = R.id.id_fl_week_th;
      FrameLayout idFlWeekTh = ViewBindings.findChildViewById(rootView, id);
      if (idFlWeekTh == null) {
        break missingId;
      }

      id = R.id.id_fl_week_tu;
      FrameLayout idFlWeekTu = ViewBindings.findChildViewById(rootView, id);
      if (idFlWeekTu == null) {
        break missingId;
      }

      id = R.id.id_fl_week_we;
      FrameLayout idFlWeekWe = ViewBindings.findChildViewById(rootView, id);
      if (idFlWeekWe == null) {
        break missingId;
      }

      // The root is cast to WeekSelectView, so binding a view of any other type throws
      // ClassCastException after all seven lookups succeed.
      return new WeekSelectBinding((WeekSelectView) rootView, idFlWeekFr, idFlWeekMo, idFlWeekSa,
          idFlWeekSu, idFlWeekTh, idFlWeekTu, idFlWeekWe);
    }
    // Reached only by a break, with id set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
