/*
 * Singleton whose check ignores both deviceType and sn and returns what
 * ConnectDeviceUtilKt.showIllegalDevice reports.
 */
package com.calderio.colorful.utils;

public final class IllegalDeviceUtil {
    public static final IllegalDeviceUtil INSTANCE = new IllegalDeviceUtil();

    private IllegalDeviceUtil() {
    }

    public final boolean getIllegalDevice(String deviceType, String sn) {
        return ConnectDeviceUtilKt.showIllegalDevice();
    }
}
