package com.calderio.colorful.utils;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.data.CommonControl;

import java.util.Random;

/**
 * Shake to change the lights (摇一摇): while on, it listens to the accelerometer and on each shake
 * sends a random colour to the selected connected devices.
 */
public final class YyyUtil implements SensorEventListener {
    /** Acceleration, gravity included, above which a reading counts as a shake (m/s²). */
    private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;
    /** Shakes closer together than this are one shake. */
    private static final long SHAKE_INTERVAL_MS = 1000;

    /**
     * Built lazily under the class lock in getInstance; all callers share this one listener.
     */
    private static YyyUtil instance;

    private final Random random = new Random();
    /** Starts one interval back, so the first shake always counts. */
    private long lastShakeTime = -SHAKE_INTERVAL_MS;

    private YyyUtil() {
    }

    public static synchronized YyyUtil getInstance() {
        if (instance == null) {
            instance = new YyyUtil();
        }
        return instance;
    }

    public void startYyy() {
        SensorManager sensorManager = getSensorManager();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // SENSOR_DELAY_UI gives a rate suited to UI updates, which is enough to catch a shake
        // without a fast sampling rate.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopYyy() {
        // Removes this listener from every sensor it was registered for.
        getSensorManager().unregisterListener(this);
    }

    private SensorManager getSensorManager() {
        return (SensorManager) SmartLedApplication.getContextObject().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The magnitude includes gravity, so a phone at rest reads about 9.8 m/s² and stays below
        // the 2 g (about 19.6 m/s²) threshold.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD) {
            return;
        }
        // elapsedRealtime is monotonic, so a change of the wall clock cannot block or repeat
        // shakes.
        long now = SystemClock.elapsedRealtime();
        if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        // Stamped before sending, so the readings of one shake send only one colour within the
        // interval.
        lastShakeTime = now;
        // A random hue at full saturation and brightness, so every shake gives a vivid colour.
        int color = Color.HSVToColor(new float[]{random.nextInt(360), 1f, 1f});
        BluetoothUtil.getInstance().sendColor(SmartLedApplication.getContextObject(),
                CommonControl.getInstance().getSelectConnectedAddressList(), color, true);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
