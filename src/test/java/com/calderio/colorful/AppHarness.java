package com.calderio.colorful;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderio.colorful.activity.LaunchActivity;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.standin.MelkController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app as Android does, with a stand-in controller in range. */
public final class AppHarness {
    public static final String ADDRESS = "C0:FF:EE:00:00:01";

    private AppHarness() {
    }

    public static MelkController controllerInRange(String name) {
        return new MelkController(name, ADDRESS).inRange();
    }

    public static void grantBluetooth() {
        // Location is granted here too, because LocationTest relies on this call for its fine and
        // coarse fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The launcher starts LaunchActivity, which hands over to MainActivity. */
    public static ActivityController<MainActivity> launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Replaying the intent that LaunchActivity started gives MainActivity the same extras it
        // would get on a phone.
        Intent next = shadowOf(launch).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Gives the work MainActivity posted during setup one second of looper time to run.
        idle(1);
        return main;
    }

    public static void idle(double seconds) {
        // Advances the paused main looper's clock rather than real time. Seconds are truncated to
        // whole milliseconds, so 0.4 becomes 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The texts of the visible views under root, one per line, indented by depth. */
    public static String screen(View root) {
        StringBuilder out = new StringBuilder();
        int visibility = root.getVisibility();
        // dump skips anything not VISIBLE, so a hidden root would give an empty string. Its own
        // visibility is restored afterwards.
        root.setVisibility(View.VISIBLE);
        dump(root, 0, out);
        root.setVisibility(visibility);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        // Both GONE and INVISIBLE views are skipped, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with empty text add no line. Each level of depth adds two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /**
     * What a new process starts with. The app's process-wide singletons outlive a Robolectric run:
     * CommonControl keeps the groups it loaded from an earlier run's database, and an earlier run's
     * BluetoothLEService may still listen on LocalBroadcastManager (and answer this run's scan
     * requests with its own controllers), and ColorSelectorAdapter's swatch angles would stay
     * where a new process starts from its built-in ones. Call before launch().
     */
    public static void freshProcess() {
        try {
            // Nulling these static fields makes the next getInstance build a new object. Each
            // field name must match the app's own, or every test fails.
            for (java.lang.reflect.Field field : new java.lang.reflect.Field[]{
                    com.calderio.colorful.data.CommonControl.class.getDeclaredField("commonControl"),
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
                field.setAccessible(true);
                field.set(null, null);
            }
            java.lang.reflect.Field degrees = com.calderio.colorful.adapter.ColorSelectorAdapter.class.getDeclaredField("CustomizedDegree");
            degrees.setAccessible(true);
            // The values are copied into the existing array rather than assigning a new one. The
            // array must therefore be a double[] with at least 6 elements, or arraycopy throws.
            System.arraycopy(new double[]{0, 0, 0, 0, 0, 6.28}, 0, degrees.get(null), 0, 6);
        } catch (ReflectiveOperationException e) {
            // A missing field stops the test instead of letting it run on an earlier run's state.
            throw new AssertionError(e);
        }
    }

    /** Ends the activity as the system does, and lets its bound services be destroyed. */
    public static void finish(ActivityController<?> activity) {
        // The lifecycle calls must come in this order. The idle runs the unbinds that destroy
        // posted to the main looper.
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
