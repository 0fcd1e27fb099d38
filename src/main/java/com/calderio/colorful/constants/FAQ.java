/*
 * Builds the help-center request URL, choosing the Chinese or English language code from
 * LanguageUtil's current mode.
 */
package com.calderio.colorful.constants;

import com.calderio.colorful.utils.LanguageUtil;

public class FAQ {

    static final String HOST_FAQ_URL = "https://faq.vendor-led.example" + "/api/v1/faq_redirects";


    public static String getHelpCenterUrl() {
        return HOST_FAQ_URL + "?app_name=magic_lantern" + "&language_code=" +(LanguageUtil.isChnMode() ? "zh_hans" : "en");
    }
}
