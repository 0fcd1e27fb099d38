/*
 * Collects shared string constants: device-name prefixes, preference key names, remote endpoint
 * addresses, privacy-policy locations and channel identifiers, all implicitly public, static and
 * final as interface fields.
 */
package com.calderio.colorful.constants;

public interface Global {

    /**
     * The two prefixes differ only in the separator, hyphen versus underscore; every name in
     * DeviceName starts with the hyphen form, not the underscore one.
     */
    public final static String NAME_FILTER = "MELK-";
    public final static String NAME_BROADCAST_FILTER = "MELK_";

    public final static String SharedPreferencesKey = "SmartLedApp";
    public final static String IS_AUTO_CONNECT = "is_auto_connect";

    public static final String FIRST_ENTER = "first_enter";
    /**
     * Lookups use the string value, not the field name, so a value spelled differently from its
     * field, as here, behaves the same; editing a value changes the key itself.
     */
    public static final String FIRST_BLUETHOOTH = "first_bluethooth_persisson";
    public static final String FIST_BULLETIN = "first_bulletin";

    public static final String CUSTOM_COLOR_LIST = "custom_color_list";
    public static final String CUSTOM_DEGREE_LIST = "custom_degree_list";

    public final static String APP_VERSION_URL = "https://www.vendor.example/AppVersion/AppVersion.json";
    /**
     * GET_STATE and POST_CONTENT share one host and port and differ only in their path.
     */
    public final  static String  GET_STATE = "http://stats.vendor-led.example:8082/api/profile/allowupload";
    public final static String POST_CONTENT = "http://stats.vendor-led.example:8082/api/info/add";

    /**
     * SMARTLED_PRIVACY_POLICY alone lacks the trailing slash that the other policy locations end
     * with.
     */
    public final static String COMMON_PRIVACY_POLICY = "http://www.policy-host.example/download/PrivacyPolicy/";
    public final static String SMARTLED_PRIVACY_POLICY = "http://www.vendor.example/download_Mgc/app-main/PrivacyPolicy";
    public final static String DUO_CO_STRIP_PRIVACY_POLICY = "http://www.vendor.example/download_Mgc/customer-b/app-b/PrivacyPolicy/";
    public final static String JSBC_PRIVACY_POLICY =  "http://www.vendor.example/download_Custom/customer-c/PrivacyPolicy/";
    public final static String PIXELS_PLAY_PRIVACY_POLICY =  "http://www.vendor.example/download_brand-d/PrivacyPolicy/";
    public final static String DAOYI_PRIVACY_POLICY = "http://www.vendor.example/download_Mgc/customer-a/app-a/PrivacyPolicy/";

    /**
     * Channel values are case-sensitive camel-case strings; FLEXY_SMART_CHANNEL and REVERE_CHANNEL
     * have no matching privacy-policy constant here.
     */
    public final static String DUO_CO_STRIP_CHANNEL = "duoCoStrip";
    public final static String SMARTLED_CHANNEL = "smartled";
    public final static String PIXELS_PLAY_CHANNEL = "pixelsPlay";
    public final static String DAOYI_CHANNEL = "daoYi";
    public final static String FLEXY_SMART_CHANNEL = "flexySmart";
    public final static String REVERE_CHANNEL = "revere";

    public final static String SKIN = "skin";
}
