package com.calderio.colorful.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.constants.Global;

import java.util.List;
import java.util.Random;

/**
 * Small app-wide helpers: resource arrays, screen size, the music pulse colour, bitmap scaling,
 * device look-up and the privacy-policy address of a channel.
 */
public class Utils {
    /**
     * One shared generator for every pulse colour instead of a new one per call.
     */
    private static final Random RANDOM = new Random();

    public static String[] getArrays(int arrayResId) {
        return SmartLedApplication.getContextObject().getResources().getStringArray(arrayResId);
    }

    /**
     * A random fully saturated, full-brightness colour, so each music or mic pulse changes hue.
     */
    public static int getMusicSingleColor() {
        // The hue is a whole degree from 0 to 359.
        return Color.HSVToColor(new float[]{RANDOM.nextInt(360), 1f, 1f});
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is on, so the scaled image is smoothed rather than pixelated.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The device with this address, or null.
     */
    public static DeviceBean getObjectByAddress(List<DeviceBean> list, String address) {
        // The first match wins if two devices share an address.
        for (DeviceBean deviceBean : list) {
            // TextUtils.equals counts two nulls as equal, so a null address matches a device whose
            // address is null.
            if (TextUtils.equals(deviceBean.getAddress(), address)) {
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * True on screens narrower than 360 dp.
     */
    public static boolean isSmallPhone() {
        // The smallest width does not change with rotation, so a phone gives the same answer in
        // portrait and landscape.
        return SmartLedApplication.getContextObject().getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    /**
     * Screen height in pixels.
     */
    public static int getPhoneHeight() {
        // Follows the current orientation, so the value changes when the screen rotates.
        return SmartLedApplication.getContextObject().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Channels without a page of their own get the common one.
     */
    public static String getPrivacyPolicyUrl(String channel) {
        if (TextUtils.equals(channel, Global.SMARTLED_CHANNEL)) {
            return Global.SMARTLED_PRIVACY_POLICY;
        } else if (TextUtils.equals(channel, Global.DUO_CO_STRIP_CHANNEL)) {
            return Global.DUO_CO_STRIP_PRIVACY_POLICY;
        } else if (TextUtils.equals(channel, Global.PIXELS_PLAY_CHANNEL)) {
            return Global.PIXELS_PLAY_PRIVACY_POLICY;
        } else if (TextUtils.equals(channel, Global.DAOYI_CHANNEL)) {
            return Global.DAOYI_PRIVACY_POLICY;
        } else if (TextUtils.equals(channel, Global.REVERE_CHANNEL)) {
            // The REVERE channel uses JSBC_PRIVACY_POLICY, not a constant named after itself.
            return Global.JSBC_PRIVACY_POLICY;
        }
        // A null or unknown channel also ends here.
        return Global.COMMON_PRIVACY_POLICY;
    }
}
