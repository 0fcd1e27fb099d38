/*
 * Decides whether the device counts as being in Great Britain from two signals: the default
 * locale's country code, read once when the single instance is built, and a location fix whose
 * converted coordinates are tested against a latitude/longitude box. Companion.getInstance lazily
 * creates that instance from the application context. Callers check or request fine location
 * permission, then startLocationUpdates registers one listener with the GPS and network providers.
 * A fix stores the location, updates locationIsGB, calls verifyComplete and unregisters the
 * listener, and isOnGB is true when either flag is set.
 */
package com.calderio.colorful.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calderio.colorful.permission.PermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import unnamed.CoordinateConverter;

public final class GloablLocationManager {
    /**
     * Holds getInstance, the only way to obtain an instance since the constructor is private.
     */
    public static final Companion Companion = new Companion();
    private static final String TAG = "GloablLocationManager";
    /**
     * Country codes that mark the locale as GB; checkCountryCode compares them against the
     * upper-cased locale country, so en_GB gives "GB" and matches while en_US gives "US" and does
     * not.
     */
    private static final String[] countryList = {"GB", "UK", "XI"};
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built object; it keeps only
     * the application context.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile GloablLocationManager instance;
    /**
     * Set once from the locale in the constructor and never re-read, so a later locale change does
     * not affect isOnGB.
     */
    private boolean areaIsGB;
    private Location currentLocation;
    private final Context mContext;
    private final LocationListener locationListener;
    private final LocationManager locationManager;
    private boolean locationIsGB;
    /**
     * Called after each fix is evaluated; it may stay null, and then the result is only visible
     * through isOnGB.
     */
    private LocationCompleteListener verifyComplete;

    private GloablLocationManager(Context context) {
        this.mContext = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Starts false: only a fix inside the box makes the location count as GB.
        this.locationIsGB = false;
        checkCountryCode();
        this.locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d(GloablLocationManager.TAG, "onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d(GloablLocationManager.TAG, "onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d(GloablLocationManager.TAG, "onProviderDisabled");
            }

            @Override
            public void onLocationChanged(Location location) {
                // Each fix replaces the stored one and is evaluated, then the listener is removed
                // from every provider it was registered with, so a new check needs another
                // startLocationUpdates call.
                GloablLocationManager.this.currentLocation = location;
                Log.d(GloablLocationManager.TAG, "获取到了经纬度：" + (GloablLocationManager.this.currentLocation == null ? null : GloablLocationManager.this.currentLocation.getLatitude()) + " - " + (GloablLocationManager.this.currentLocation == null ? null : GloablLocationManager.this.currentLocation.getLongitude()));
                GloablLocationManager.this.checkIfLocationIsInGB();
                GloablLocationManager.this.stopLocationUpdates();
            }
        };
    }

    private final void checkCountryCode() {
        String countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
        Log.d(TAG, "当前国家Code：" + countryCode);
        this.areaIsGB = ArraysKt.contains(countryList, countryCode);
        Log.d(TAG, "当前是否在英国1：" + this.areaIsGB);
    }

    private final void checkIfLocationIsInGB() {
        Location location = this.currentLocation;
        if (location != null) {
            // The box test uses the converted pair, not the raw fix values.
            Pair<Double, Double> converted = CoordinateConverter.convert(location.getLatitude(), location.getLongitude());
            double latitude = converted.component1();
            double longitude = converted.component2();
            // Both bounds are inclusive: a converted point (51.5, -0.12) lies inside on both axes
            // and sets the flag, while (48.85, 2.35) fails both and clears it.
            boolean latitudeInBox = 49.906d <= latitude && latitude <= 60.86d;
            this.locationIsGB = -8.649d <= longitude && longitude <= 1.768d && latitudeInBox;
            Log.d(TAG, "当前是否在英国2：" + this.locationIsGB);
            LocationCompleteListener listener = this.verifyComplete;
            if (listener != null) {
                listener.locationComplete();
            }
        }
    }

    private final void stopLocationUpdates() {
        this.locationManager.removeUpdates(this.locationListener);
    }

    public final void setVerifyComplete(LocationCompleteListener listener) {
        this.verifyComplete = listener;
    }

    public final LocationCompleteListener getVerifyComplete() {
        return this.verifyComplete;
    }

    /**
     * Checks fine location only; a grant of coarse location alone returns false here, so
     * startLocationUpdates would do nothing.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestLocationPermissions(Activity activity) {
        XXPermissions.with(activity).interceptor(new PermissionInterceptor()).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
            }

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                Log.d(GloablLocationManager.TAG, "权限获取成功：" + allGranted);
                // Updates start only when every requested permission was granted; a denial falls
                // through to the library's default handling and nothing starts.
                if (allGranted) {
                    GloablLocationManager.this.startLocationUpdates();
                }
            }
        });
    }

    /**
     * Lint's permission warning is suppressed because the body first checks hasLocationPermission.
     * Without the permission, or with both providers disabled, nothing is registered and
     * verifyComplete is never called.
     */
    @SuppressLint({"MissingPermission"})
    public final void startLocationUpdates() {
        if (hasLocationPermission()) {
            if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Zero interval and distance ask for fixes as often as the provider produces them;
                // the listener is removed after the first one it handles.
                this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this.locationListener);
            }
            if (this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this.locationListener);
            }
        }
    }

    public final boolean isOnGB() {
        // True when either the locale or the last fix says GB.
        return this.areaIsGB || this.locationIsGB;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the synchronized re-read stops two threads from each building an
         * instance. The context argument is used only on the first call, and only its application
         * context is kept.
         */
        public final GloablLocationManager getInstance(Context context) {
            GloablLocationManager gloablLocationManager = GloablLocationManager.instance;
            if (gloablLocationManager == null) {
                synchronized (this) {
                    gloablLocationManager = GloablLocationManager.instance;
                    if (gloablLocationManager == null) {
                        gloablLocationManager = new GloablLocationManager(Objects.requireNonNull(context.getApplicationContext()));
                        GloablLocationManager.instance = gloablLocationManager;
                    }
                }
            }
            return gloablLocationManager;
        }
    }

    public interface LocationCompleteListener {
        void locationComplete();
    }
}
