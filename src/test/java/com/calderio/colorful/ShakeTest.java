package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.standin.MelkController;
import com.calderio.colorful.utils.YyyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

/** The right drawer's shake switch; a shake changes the colour of the selected devices. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    private MelkController controller;
    private MainActivity main;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        // A new process: the shake detector's singleton (and its last-shake time) starts afresh.
        AppHarness.freshProcess();
        Field instance = YyyUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(sensorManager);
        // Added before launch, so the app finds an accelerometer when it looks for one.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        controller = AppHarness.controllerInRange("MELK-OC21");
        AppHarness.grantBluetooth();
        main = AppHarness.launch().get();
        AppHarness.idle(5);
    }

    @Test
    public void switchStartsAndStopsShakeToChangeColour() {
        // Opens the drawer so the switch can be tapped.
        main.findViewById(R.id.id_iv_setting).performClick();
        main.findViewById(R.id.id_sb_yyy).performClick();

        // The reading's magnitude is about 26.9 (the square root of 400 + 225 + 96.04), well over
        // the threshold.
        shake(20f, 15f, 9.8f);
        byte[] frame = controller.lastFrame();
        assertEquals("a colour frame", 0x05, frame[2]);
        // At least one channel is at full 255.
        assertEquals("a vivid colour", 255, Math.max(controller.red, Math.max(controller.green, controller.blue)));

        main.findViewById(R.id.id_sb_yyy).performClick();
        // Waits past the one-second gap, so a missing frame afterwards comes from the switch being
        // off, not from the rate limit.
        AppHarness.idle(1.5);
        int before = controller.frames.size();
        shake(20f, 15f, 9.8f);
        assertEquals("no colour once the switch is off", before, controller.frames.size());
    }

    @Test
    public void onlyStrongShakesCountAndOnePerSecond() {
        main.findViewById(R.id.id_sb_yyy).performClick();
        int before = controller.frames.size();

        // Magnitude about 11.0 (the square root of 9 + 16 + 96.04), too weak to count.
        shake(3f, 4f, 9.8f); // holding the phone: gravity and a little more
        // 19 is under twice gravity, about 19.6, so it does not count.
        shake(0f, 0f, 19f); // just under twice gravity
        assertEquals(before, controller.frames.size());

        shake(0f, 0f, 20f); // just over it
        assertEquals(before + 1, controller.frames.size());

        // Half a second after the counted shake, so this strong one is dropped by the
        // one-per-second rule.
        AppHarness.idle(0.5);
        shake(20f, 15f, 9.8f); // the same shake half a second later
        assertEquals(before + 1, controller.frames.size());

        // Adds another half second, so this shake comes a full second after the first and counts.
        AppHarness.idle(0.5);
        shake(-20f, 15f, 9.8f); // a second after the first
        assertEquals(before + 2, controller.frames.size());
    }

    private void shake(float x, float y, float z) {
        // Delivered synchronously to every registered listener, stamped with the current monotonic
        // time.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{x, y, z})
                .setTimestamp(System.nanoTime())
                .build());
        AppHarness.idle(0.01);
    }
}
