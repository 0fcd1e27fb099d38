package com.calderio.colorful.beans;

import android.content.Context;
import android.text.TextUtils;

import com.calderio.colorful.constants.Global;
import com.calderio.colorful.constants.OnlineMusicInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved order of the online music grid, as a comma-joined list of the services' drawable ids
 * in the app's SharedPreferences file. Without a saved order the grid uses the order of
 * OnlineMusicInfos.urlMap.
 */
public class OnlineMusicLauncherBean {
    private static final String LAUNCHER_LIST = "online_music_launcher_list";

    /**
     * Returns a new mutable list. A saved order that does not hold exactly the services of
     * OnlineMusicInfos.urlMap (resource ids change between builds) is replaced by the default.
     */
    public static List<Integer> getLauncherList(Context context) {
        String saved = context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE)
                .getString(LAUNCHER_LIST, "");
        List<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                // A non-number entry throws NumberFormatException.
                list.add(Integer.parseInt(id));
            }
        }
        if (list.size() != OnlineMusicInfos.urlMap.size() || !OnlineMusicInfos.urlMap.keySet().containsAll(list)) {
            list = new ArrayList<>(OnlineMusicInfos.urlMap.keySet());
        }
        return list;
    }

    public static void saveLauncherList(Context context, List<Integer> list) {
        // TextUtils.join writes the same comma format that getLauncherList splits.
        context.getSharedPreferences(Global.SharedPreferencesKey, Context.MODE_PRIVATE).edit()
                .putString(LAUNCHER_LIST, TextUtils.join(",", list)).apply();
    }
}
