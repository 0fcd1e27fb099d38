/*
 * Maps the language of the application's current configuration to a mode code, reading the first
 * locale of the list on API 24 and later and the single legacy locale before that.
 */
package com.calderio.colorful.utils;

import android.os.Build;

import com.calderio.colorful.SmartLedApplication;

import java.util.Locale;

public class LanguageUtil {
    /**
     * The mode codes are plain public static fields; getMode returns whatever values they hold at
     * the call.
     */
    public static int EN_MODE = 1;
    public static int CN_MODE = 2;
    public static int JP_MODE = 3;

    // 获取当前语言模式
    public static int getMode() {
        String language;
        int mode = EN_MODE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = SmartLedApplication.getContextObject().getResources().getConfiguration().getLocales().get(0);
            language = locale.getLanguage();
        } else {
            language = SmartLedApplication.getContextObject().getResources().getConfiguration().locale.getLanguage();
        }
        // Only the language prefix matters: "zh" gives CN_MODE, "ja" gives JP_MODE, and anything
        // else, such as "fr", keeps the EN_MODE default.
        if (language.toLowerCase().startsWith("zh")) {
            mode = CN_MODE;
        } else if (language.toLowerCase().startsWith("ja")) {
            mode = JP_MODE;
        }

        return mode;
    }

    // 判断当前语言模式是否为中文模式
    public static boolean isChnMode() {
        String language;
        boolean isChn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = SmartLedApplication.getContextObject().getResources().getConfiguration().getLocales().get(0);
            language = locale.getLanguage();
        } else {
            language = SmartLedApplication.getContextObject().getResources().getConfiguration().locale.getLanguage();
        }

        if (language.toLowerCase().startsWith("zh")) {
            isChn = true;
        }

        return isChn;
    }
}
