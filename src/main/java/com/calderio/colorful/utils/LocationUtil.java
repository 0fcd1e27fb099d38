package com.calderio.colorful.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the phone's location service is on.
 */
public final class LocationUtil {
    private LocationUtil() {
    }

    /**
     * True when the GPS or the network location provider is enabled.
     */
    public static boolean isHasLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough. False only when both are off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
