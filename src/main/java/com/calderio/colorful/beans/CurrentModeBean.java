package com.calderio.colorful.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calderio.colorful.constants.Global;

/**
 * Static helpers over the app's SharedPreferences file (Global.SharedPreferencesKey): the skin,
 * the privacy and first-use flags, the last bottom tab, auto-connect, the six custom colours and
 * their ring angles, and whether a device with the MELK-OA10 built-in scenes has been seen. Arrays
 * are stored as comma-joined strings. isFirstDenyPermission is kept in memory only.
 */
public class CurrentModeBean {
    private static final String CURRENT_MODE = "current_mode";
    private static final String SCENE_OA10_CONNECTED = "scene_oa10_connected";

    /**
     * Set once a Bluetooth scan permission has been denied in this run.
     */
    public static boolean isFirstDenyPermission = false;

    private static SharedPreferences getPreferences(Context context) {
        // Every helper reopens the file by name. Android caches the SharedPreferences object per
        // name, so each call after the first is a lookup, not a disk read.
        return context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE);
    }

    /**
     * Background skin 0..3 (bg, bright, girl, boys); 0 by default.
     */
    public static int getSkin(Context context) {
        return getPreferences(context).getInt(Global.SKIN, 0);
    }

    public static void saveSkin(Context context, int skin) {
        // apply() writes to disk in the background, but the next getter sees the new value at
        // once.
        getPreferences(context).edit().putInt(Global.SKIN, skin).apply();
    }

    /**
     * True once the privacy policy has been accepted.
     */
    public static boolean getFirstEnter(Context context) {
        return getPreferences(context).getBoolean(Global.FIRST_ENTER, false);
    }

    public static void saveFirstEnter(Context context, boolean firstEnter) {
        getPreferences(context).edit().putBoolean(Global.FIRST_ENTER, firstEnter).apply();
    }

    /**
     * The last bottom tab, 0..5 (5 is L-Music).
     */
    public static void saveCurrentMode(Context context, int mode) {
        getPreferences(context).edit().putInt(CURRENT_MODE, mode).apply();
    }

    public static int getSavedMode(Context context) {
        // Defaults to 0, the first tab, when nothing is saved.
        return getPreferences(context).getInt(CURRENT_MODE, 0);
    }

    /**
     * Auto-connect to found devices; on by default.
     */
    public static boolean getAutoConnect(Context context) {
        return getPreferences(context).getBoolean(Global.IS_AUTO_CONNECT, true);
    }

    public static void saveAutoConnect(Context context, boolean autoConnect) {
        getPreferences(context).edit().putBoolean(Global.IS_AUTO_CONNECT, autoConnect).apply();
    }

    /**
     * Whether the permission banner is to be shown while Bluetooth permissions are denied.
     */
    public static boolean getBulletin(Context context) {
        // Off by default; the key name is kept as it is, because renaming it would lose stored
        // values.
        return getPreferences(context).getBoolean(Global.FIST_BULLETIN, false);
    }

    public static void saveBulletin(Context context, boolean bulletin) {
        getPreferences(context).edit().putBoolean(Global.FIST_BULLETIN, bulletin).apply();
    }

    /**
     * True until the first Bluetooth permission grant has run the location lookup.
     */
    public static boolean getFirstBluethooth(Context context) {
        // Defaults to true, so a fresh install counts as not yet having had the first grant.
        return getPreferences(context).getBoolean(Global.FIRST_BLUETHOOTH, true);
    }

    public static void saveFirstBluethooth(Context context, boolean firstBluetooth) {
        getPreferences(context).edit().putBoolean(Global.FIRST_BLUETHOOTH, firstBluetooth).apply();
    }

    public static void saveCustomDegree(Context context, double[] degrees) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < degrees.length; i++) {
            if (i > 0)
                sb.append(',');
            // append(double) writes the Double.toString form, which Double.parseDouble reads back
            // to the same value.
            sb.append(degrees[i]);
        }
        getPreferences(context).edit().putString(Global.CUSTOM_DEGREE_LIST, sb.toString()).apply();
    }

    /**
     * The saved ring angles, or an empty array when none are saved.
     */
    public static double[] getCustomDegree(Context context) {
        String saved = getPreferences(context).getString(Global.CUSTOM_DEGREE_LIST, "");
        if (TextUtils.isEmpty(saved)) {
            return new double[0];
        }
        // An empty array is saved as an empty string, which reads back as an empty array.
        String[] parts = saved.split(",");
        double[] degrees = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A malformed entry throws NumberFormatException.
            degrees[i] = Double.parseDouble(parts[i]);
        }
        return degrees;
    }

    public static void saveCustomColors(Context context, int[] colors) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < colors.length; i++) {
            if (i > 0)
                sb.append(',');
            // Colours are written as signed decimal ints, so opaque colours are negative; for
            // example, 0xFFFF0000 is stored as -65536.
            sb.append(colors[i]);
        }
        getPreferences(context).edit().putString(Global.CUSTOM_COLOR_LIST, sb.toString()).apply();
    }

    /**
     * The saved custom colours, or defaultColors when none are saved.
     */
    public static int[] getCustomColors(Context context, int[] defaultColors) {
        String saved = getPreferences(context).getString(Global.CUSTOM_COLOR_LIST, "");
        if (TextUtils.isEmpty(saved)) {
            // Returns the caller's own array, not a copy. An empty array saved earlier also lands
            // here, since it was stored as an empty string.
            return defaultColors;
        }
        String[] parts = saved.split(",");
        int[] colors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            colors[i] = Integer.parseInt(parts[i]);
        }
        return colors;
    }

    /**
     * True once a device with the MELK-OA10 built-in scene firmware has been connected.
     */
    public static boolean hasConnectedSceneOa10(Context context) {
        return getPreferences(context).getBoolean(SCENE_OA10_CONNECTED, false);
    }

    public static void saveSceneOa10Connected(Context context) {
        // Only ever sets true; nothing here clears the flag.
        getPreferences(context).edit().putBoolean(SCENE_OA10_CONNECTED, true).apply();
    }
}
