/*
 * Checks GloablLocationManager's isOnGB, which the main screen uses to hide Help, Feedback and the
 * FAQ button. It is true for a British locale, or for a location fix inside a box around Great
 * Britain, whose corners and each side are probed. Fixes come from Robolectric's shadow
 * LocationManager, with GPS enabled and location permissions granted. The manager is a
 * process-wide singleton, so newProcess clears it before and after each test and before each
 * probe. Each probe sets the default locale first, so the new instance sees that locale.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.utils.GloablLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.Locale;

import kotlin.Pair;
import unnamed.CoordinateConverter;

/** Whether the phone is in Great Britain, from the locale or one location fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        // Must run before launch(), which every activity test below calls.
        AppHarness.freshProcess();
        newProcess();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        locations = shadowOf(manager);
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppHarness.grantBluetooth(); // with fine and coarse location
    }

    @After
    public void tearDown() throws Exception {
        newProcess();
    }

    @Test
    public void aFixInsideBritainHidesHelpFeedbackAndFaq() {
        MainActivity main = AppHarness.launch().get();
        // No British locale and no fix yet, so the help entries are visible.
        assertHelpShown(main, true);

        fix(51.5072, -0.1276); // London
        // The running activity reacts to the fix without being restarted.
        assertHelpShown(main, false);
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void aBritishLocaleHidesThemWhateverTheFix() {
        MainActivity main = AppHarness.launch().get();
        assertHelpShown(main, false);

        fix(48.8566, 2.3522); // Paris
        // A fix outside Britain does not bring the entries back while the locale is British.
        assertHelpShown(main, false);
    }

    @Test
    public void boxEdgesCountryCodesAndDatum() throws Exception {
        // Points at two opposite corners count; each of the next four lies just beyond one side.
        assertTrue(inBritain(49.906, -8.649)); // south-west corner
        assertTrue(inBritain(60.86, 1.768)); // north-east corner
        assertFalse(inBritain(49.9, -1.0)); // the Channel
        assertFalse(inBritain(60.87, -1.0)); // north of Shetland
        assertFalse(inBritain(53.3, -8.66)); // west, Ireland
        assertFalse(inBritain(51.0, 1.77)); // east, the Continent
        assertFalse(inBritain(45.0, 123.0)); // China

        // The box is tested on GCJ-02: unchanged outside China, shifted inside.
        Pair<Double, Double> britain = CoordinateConverter.convert(51.5, -0.12);
        assertEquals(51.5, britain.getFirst(), 0);
        assertEquals(-0.12, britain.getSecond(), 0);
        Pair<Double, Double> china = CoordinateConverter.convert(45.0, 123.0);
        // A tolerance of 1e-6 degrees is about a tenth of a metre; the shift here is about 0.0020°
        // north and 0.0061° east.
        assertEquals(45.00197815, china.getFirst(), 1e-6);
        assertEquals(123.00607541, china.getSecond(), 1e-6);

        for (String country : new String[]{"GB", "UK", "XI"}) {
            Locale.setDefault(new Locale("en", country));
            newProcess();
            // Locale alone decides here, with no fix given.
            assertTrue(country, GloablLocationManager.Companion.getInstance(RuntimeEnvironment.getApplication()).isOnGB());
        }
        // The empty code gives a locale with no country, which must not count as Britain.
        for (String country : new String[]{"IE", "US", ""}) {
            Locale.setDefault(new Locale("en", country));
            newProcess();
            assertFalse(country, GloablLocationManager.Companion.getInstance(RuntimeEnvironment.getApplication()).isOnGB());
        }
    }

    /** A fresh manager (US locale) started on its own, then one fix. */
    private boolean inBritain(double latitude, double longitude) throws Exception {
        // With the US locale the locale check is false, so only the fix decides.
        Locale.setDefault(Locale.US);
        newProcess();
        GloablLocationManager manager = GloablLocationManager.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Started before fix, so that the manager is listening when the location is simulated.
        manager.startLocationUpdates();
        fix(latitude, longitude);
        return manager.isOnGB();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A 5 m accuracy and current timestamps make the fix a fresh, precise one.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(location);
        // A short idle delivers the fix to the listener on the main looper.
        AppHarness.idle(0.1);
    }

    /** Help and Feedback in the right drawer, and the FAQ button of the pixel dialog. */
    private static void assertHelpShown(MainActivity main, boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        main.findViewById(R.id.id_iv_setting).performClick();
        assertEquals(visibility, main.findViewById(R.id.id_ll_help).getVisibility());
        assertEquals(visibility, main.findViewById(R.id.id_ll_feedback).getVisibility());
        main.findViewById(R.id.id_ll_pixel).performClick();
        // The pixel entry opens a dialog, and getLatestDialog returns it as the dialog shown last.
        Dialog pixel = ShadowDialog.getLatestDialog();
        View faq = pixel.findViewById(R.id.faqButton);
        assertEquals(visibility, faq.getVisibility());
        if (shown) {
            // Empties the queue, so the next intent read is the one from the FAQ button.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // earlier requests
            }
            faq.performClick();
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertTrue(browser.getDataString().startsWith("https://faq.vendor-led.example/"));
        }
        // Dismissed so that a later call starts with no dialog left open.
        pixel.dismiss();
    }

    /** The manager is a process-wide singleton: each run starts as a new process would. */
    private static void newProcess() throws Exception {
        // Clearing the static field makes the next getInstance build a new manager.
        Field instance = GloablLocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
