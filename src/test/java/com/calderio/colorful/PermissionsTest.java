/*
 * Drives MainActivity under Robolectric through its runtime permission requests, the hint shown at
 * the top while each is pending, the Bluetooth banner and the notification and location dialogs.
 * Each request is taken from the activity shadow's queue of started-for-result intents, its
 * permission names are checked, and it is answered by feeding a result back. Whether the app sees
 * a grant depends on permissions set on the application shadow before the answer. Because
 * nextRequest, awaitRequest and answer all share that one queue, each request must be taken before
 * the next one is looked for, or a later lookup returns the wrong intent.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.standin.MelkController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The permission requests, their top hint, the Bluetooth banner and the settings dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * All three are granted together so the whole Bluetooth request succeeds, while nextRequest
     * only checks that BLUETOOTH_SCAN is among the requested names.
     */
    private static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};

    /**
     * Its shadow holds the granted permissions, and its package name forms the expected settings
     * URI.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.freshProcess();
    }

    @After
    public void tearDown() {
        // The field is static, so it would outlive a test in the same JVM; setting it back after
        // every test keeps one test's value from leaking into the next.
        CurrentModeBean.isFirstDenyPermission = false; // kept in memory only, as by a new process
    }

    @Test
    public void bluetoothDeniedShowsBannerUntilGrantedAndNotificationsAreAsked() {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        ActivityController<MainActivity> launched = AppHarness.launch();
        MainActivity main = launched.get();
        // Captured right after launch, because dialogs shown later replace what getLatestDialog
        // returns; it is checked only at the end of the test.
        Dialog notifications = ShadowDialog.getLatestDialog();

        // The Bluetooth request, with its hint at the top of the screen.
        ShadowActivity.IntentForResult request = nextRequest(main, Manifest.permission.BLUETOOTH_SCAN);
        assertTrue(hintShown(main, R.string.location_permission_title));
        // Nothing was granted beforehand, so this answer reads as a denial, which hides the hint
        // and shows the banner.
        answer(main, request);
        assertFalse(hintShown(main, R.string.location_permission_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_toast).getVisibility());

        // The banner's button opens the app's settings; back from there with Bluetooth granted.
        main.findViewById(R.id.id_tv_open).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is read once.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        AppHarness.grantBluetooth();
        // Stepping back through restart to resume acts like returning from the settings screen
        // after the grant.
        launched.pause().stop().restart().start().resume();
        AppHarness.idle(5);
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_toast).getVisibility());
        assertTrue("scans and connects once granted", controller.connected);

        // The notification dialog from the start: confirm asks for notifications.
        assertEquals(main.getString(R.string.notification_title), title(notifications));
        ((AlertDialog) notifications).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle(0.1);
        // Only the presence of a request naming POST_NOTIFICATIONS matters here, so the returned
        // request is not answered.
        nextRequest(main, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void grantedBluetoothWithLocationOffOpensLocationDialogThenAsksForLocation() {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, location services count as off, which is what brings up the
        // location dialog once Bluetooth is granted.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = AppHarness.launch().get();

        ShadowActivity.IntentForResult request = nextRequest(main, Manifest.permission.BLUETOOTH_SCAN);
        // Granted before answering, so the result reads as a grant rather than a denial.
        shadowOf(app).grantPermissions(BLUETOOTH);
        answer(main, request);

        // Location services are off: the dialog sends the user to the location settings.
        AlertDialog location = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(location.isShowing());
        assertEquals(main.getString(R.string.string_permission_location_request_message),
                ((TextView) location.findViewById(android.R.id.message)).getText().toString());
        // The first grant also asks for the location permission, with its own hint.
        ShadowActivity.IntentForResult locationRequest = nextRequest(main, Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(hintShown(main, R.string.location_title_des));
        answer(main, locationRequest);

        location.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle(0.1);
        ShadowActivity.IntentForResult locationSettings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, locationSettings.intent.getAction());
        // GPS is turned on before the settings result comes back, so the activity sees location
        // enabled when it handles the return.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(main).receiveResult(locationSettings.intent, Activity.RESULT_OK, null);
        AppHarness.idle(5);
        assertTrue("scans and connects with location on", controller.connected);
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_toast).getVisibility());
    }

    @Test
    public void microphoneAndMusicRequestsAndTheirDenials() throws Exception {
        AppHarness.controllerInRange("MELK-OC21");
        AppHarness.grantBluetooth();
        ActivityController<MainActivity> launched = AppHarness.launch();
        MainActivity main = launched.get();

        // Mic tab: the microphone request; a permanent denial explains itself.
        tab(main, R.id.id_ll_streaming);
        // A permanent denial here means no rationale flag was set on the package manager, unlike
        // the last test, where setting it makes the same denial stay quiet.
        ShadowActivity.IntentForResult mic = nextRequest(main, Manifest.permission.RECORD_AUDIO);
        assertTrue(hintShown(main, R.string.audio_permission_title));
        answer(main, mic);
        assertEquals(main.getString(R.string.no_audio_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("microphone"));

        // Music tab: microphone, then music files, one after the other; both denied for good.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the start of MainActivity itself
        }
        tab(main, R.id.id_ll_music);
        // awaitRequest, not nextRequest, because these requests come from a background thread and
        // may arrive only after some real time.
        ShadowActivity.IntentForResult first = awaitRequest(main, Manifest.permission.RECORD_AUDIO);
        answer(main, first);
        ShadowActivity.IntentForResult second = awaitRequest(main, Manifest.permission.READ_MEDIA_AUDIO);
        assertTrue(hintShown(main, R.string.storage_permission_title));
        answer(main, second);
        awaitToast(main.getString(R.string.no_audio_music_permission));
        // String.matches must match the whole string, hence the leading and trailing wildcards.
        assertTrue(ShadowToast.getTextOfLatestToast().matches(".*microphone and music.*"));

        // Next start, the microphone allowed: music files alone denied for good.
        AppHarness.finish(launched);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main = AppHarness.launch().get();
        // Drains whatever the new launch queued, so the peek in awaitRequest finds only the music
        // tab's request.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the start of MainActivity itself
        }
        tab(main, R.id.id_ll_music);
        // The microphone is already granted, so the music tab's first request is for music files
        // alone.
        answer(main, awaitRequest(main, Manifest.permission.READ_MEDIA_AUDIO));
        awaitToast(main.getString(R.string.no_audio_permission));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("music"));
    }

    @Test
    public void bannerReturnsOnNextStartAndAPlainAudioDenialStaysQuiet() throws InterruptedException {
        AppHarness.controllerInRange("MELK-OC21");
        ActivityController<MainActivity> first = AppHarness.launch();
        // Nothing is granted, so the first launch ends with Bluetooth denied; destroying it lets
        // the next launch start without it.
        answer(first.get(), nextRequest(first.get(), Manifest.permission.BLUETOOTH_SCAN));
        first.pause().stop().destroy();

        // Still denied on the next start: the banner shows before anything is asked.
        MainActivity main = AppHarness.launch().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_toast).getVisibility());
        answer(main, nextRequest(main, Manifest.permission.BLUETOOTH_SCAN));

        // Denied, but the system would ask again: no toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        tab(main, R.id.id_ll_streaming);
        answer(main, nextRequest(main, Manifest.permission.RECORD_AUDIO));
        // Robolectric clears recorded toasts between tests, so null means this test showed none.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The bottom bar ignores a tap within 200 ms (wall clock) of the last one; a user's are further apart. */
    private static void tab(MainActivity main, int id) throws InterruptedException {
        // A real sleep is needed because the bar compares wall-clock time, and the taps in one
        // test would otherwise fall inside the 200 ms window.
        Thread.sleep(200);
        main.findViewById(id).performClick();
    }

    /** The next permission request the activity made, checked to ask for permission. */
    private static ShadowActivity.IntentForResult nextRequest(MainActivity main, String permission) {
        // Lets queued main-thread work run first, so a request posted by an earlier step is
        // already in the queue.
        AppHarness.idle(0.5);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("a request for " + permission, request);
        // Robolectric records a permission request as an intent carrying the names in
        // EXTRA_REQUEST_PERMISSIONS_NAMES; one request can name several, such as all three
        // Bluetooth permissions, hence contains rather than equals.
        List<String> names = Arrays.asList(request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The list itself is the failure message, so a mismatch shows what was actually asked for.
        assertTrue(names.toString(), names.contains(permission));
        return request;
    }

    /** For requests made from a background thread: waits a little for each to arrive. */
    private static ShadowActivity.IntentForResult awaitRequest(MainActivity main, String permission) throws Exception {
        // Up to 100 rounds of a 20 ms sleep plus a short idle, which is about two seconds of real
        // time before giving up.
        for (int i = 0; i < 100; i++) {
            AppHarness.idle(0.05);
            // peek leaves the request in the queue, so nextRequest can still take it and check its
            // names.
            ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
            if (request != null) {
                return nextRequest(main, permission);
            }
            Thread.sleep(20);
        }
        // If nothing arrived in time, nextRequest fails with its own message naming the expected
        // permission.
        return nextRequest(main, permission);
    }

    private static void awaitToast(String text) throws Exception {
        // Polls until the latest toast equals the text, within the same 100-round bound as
        // awaitRequest; the final assert then reports the actual text on failure.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            AppHarness.idle(0.05);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void answer(MainActivity main, ShadowActivity.IntentForResult request) {
        // No data is passed back, so what the app sees as granted comes from the permissions set
        // on the application shadow before this call.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        AppHarness.idle(0.5);
    }

    private static boolean hintShown(MainActivity main, int title) {
        // Searches the text of the whole window, so the hint is found wherever it sits in the view
        // tree.
        return AppHarness.screen(main.getWindow().getDecorView()).contains(main.getString(title));
    }

    private static String title(Dialog dialog) {
        // The id is AppCompat's title view inside an alert dialog, so this works only for
        // AppCompat alert dialogs.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }
}



