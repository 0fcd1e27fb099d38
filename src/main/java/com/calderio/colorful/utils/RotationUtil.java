package com.calderio.colorful.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen orientation policy: phones stay in portrait, tablets (smallest width 600dp or more)
 * rotate freely.
 */
public final class RotationUtil {
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private RotationUtil() {
    }

    public static void applyScreenOrientationPolicy(Activity activity) {
        // smallestScreenWidthDp does not change with rotation, so a device gets the same decision
        // in either orientation.
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP) {
            // Unspecified lets the system and sensor choose the orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
