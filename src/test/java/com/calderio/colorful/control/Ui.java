package com.calderio.colorful.control;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.standin.MelkController;

import java.util.Arrays;

/** A finger on the control screens: taps, drags and bar slides as MotionEvents. */
final class Ui {
    private Ui() {
    }

    /** Idles until the app has confirmed each controller's link and set its clock (at most 20 s). */
    static void awaitConnected(MelkController... controllers) {
        // 80 rounds of 0.25 s makes at most 20 s. A set clock marks the link as confirmed. Running
        // out of time does not fail here; the callers' assertions do.
        for (int i = 0; i < 80 && !Arrays.stream(controllers).allMatch(c -> c.clock != null); i++) {
            AppHarness.idle(0.25);
        }
        AppHarness.idle(0.5);
    }

    static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }

    /** Down at (x0, y0), moves to (x1, y1) in 10 steps over 300 ms, holds still there 200 ms, up. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        long end = t;
        // A tap moves nowhere, so it sends only down and up, 50 ms apart.
        if (x0 != x1 || y0 != y1) {
            // Moves 1 to 10 step toward the target every 30 ms, reaching it at 300 ms. Moves 11 to
            // 14 repeat the target 50 ms apart, so move 14 lands at 30 × 14 + 20 × 4 = 500 ms. Up
            // follows at 550 ms.
            for (int i = 1; i <= 14; i++) {
                int step = Math.min(i, 10);
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30L * i + (i > 10 ? 20L * (i - 10) : 0), MotionEvent.ACTION_MOVE,
                        x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0));
            }
            end = t + 500;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, end + 50, MotionEvent.ACTION_UP, x1, y1, 0));
        AppHarness.idle(0.5);
    }

    /** Slides the bar's thumb from its left end to fraction of its width. */
    static void slide(SeekBar bar, float fraction) {
        float y = bar.getHeight() / 2f;
        float left = bar.getPaddingLeft();
        // The track inside the padding. A width of 200 with 10 px padding each side and a fraction
        // of 0.5 ends at 10 + 180 × 0.5 = 100.
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        drag(bar, left, y, left + width * fraction, y);
    }

    static View fragmentView(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // A missing fragment fails the test rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
