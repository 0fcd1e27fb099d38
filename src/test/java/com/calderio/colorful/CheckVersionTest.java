/*
 * Drives CheckVersionActivity against a local version server and checks which of its two panels it
 * shows, the texts and button label it sets, and what the button does in each state. Each test
 * queues the server's answer with serve or fail before opening the screen. It then waits in
 * awaitRequests, which runs the main looper until the server has counted the expected number of
 * requests and one panel is visible. The screen field holds the activity opened last, because
 * awaitRequests reads its panels. The server is started before each test and closed after it.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calderio.colorful.activity.CheckVersionActivity;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.standin.VersionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The version check against the stand-in version server. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {
    private static final String LINK = "https://www.vendor.example/download/app.apk";
    private VersionServer server;
    /**
     * Set by open(Intent) and read by awaitRequests; the local of the same name in the first test
     * refers to the same activity.
     */
    private CheckVersionActivity screen;

    @Before
    public void startServer() throws Exception {
        server = VersionServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void newerVersionShowsUpdateAndOpensItsLink() {
        // 6.12.0 is newer than the app's V6.11.12, shown in the other tests, by its second part:
        // 12 against 11.
        server.serve(VersionServer.versionFile("6.12.0", "修复连接问题", "Fixes connecting", LINK));
        CheckVersionActivity screen = openFromSettings();

        assertTrue(server.requests.get(0).endsWith("/AppVersion/AppVersion.json"));
        assertShown(screen, R.id.ll_have_new_version);
        assertEquals("New version available: V6.12.0", text(screen, R.id.tv_version_number));
        assertEquals("Fixes connecting", text(screen, R.id.tv_update_content));
        assertEquals("Update now", text(screen, R.id.checkButton));

        // Empties the started-activity queue, so the intent read after the click can only be the
        // one the button started.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // past what the main screen started (the request to turn Bluetooth on)
        }
        screen.findViewById(R.id.checkButton).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(LINK, browser.getDataString());
        // Opening the link sends no further request, so the first check is still the only one.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void equalOrNumericallySmallerVersionIsTheLatest() {
        // The same version the app reports, so no update is offered.
        server.serve(VersionServer.versionFile("6.11.12", "", "", LINK));
        CheckVersionActivity screen = open();
        assertShown(screen, R.id.ll_already_latest_version);
        assertEquals("V6.11.12", text(screen, R.id.tv_version_number_now));
        assertEquals("Check for updates", text(screen, R.id.checkButton));

        // The button checks again; 6.9.99 sorts after 6.11.12 as text but is older.
        server.serve(VersionServer.versionFile("6.9.99", "", "", LINK));
        screen.findViewById(R.id.checkButton).performClick();
        awaitRequests(2);
        assertShown(screen, R.id.ll_already_latest_version);
        // With no newer version known, it goes on checking rather than opening a link.
        screen.findViewById(R.id.checkButton).performClick();
        awaitRequests(3);
    }

    @Test
    public void failedFetchToastsAndShowsTheCurrentVersion() {
        server.fail(500);
        CheckVersionActivity screen = open();
        assertEquals("Network error, please try again later.", ShadowToast.getTextOfLatestToast());
        assertShown(screen, R.id.ll_already_latest_version);
        assertEquals("V6.11.12", text(screen, R.id.tv_version_number_now));

        // An empty version file is a failure too.
        ShadowToast.reset();
        server.serve("");
        screen.findViewById(R.id.checkButton).performClick();
        awaitRequests(2);
        assertEquals("Network error, please try again later.", ShadowToast.getTextOfLatestToast());
        assertShown(screen, R.id.ll_already_latest_version);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void notesFollowTheAppLanguage() {
        // 7.0 has two parts against the app's three, and is still judged newer by its first part.
        server.serve(VersionServer.versionFile("7.0", "修复连接问题", "Fixes connecting", LINK));
        CheckVersionActivity screen = open();
        assertShown(screen, R.id.ll_have_new_version);
        // Under the zh-rCN qualifier, the screen shows the first of the two notes passed to
        // versionFile.
        assertEquals("修复连接问题", text(screen, R.id.tv_update_content));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_update_point).getVisibility());
    }

    /** From the launcher to the main screen and its settings drawer's "check version" entry. */
    private CheckVersionActivity openFromSettings() {
        AppHarness.grantBluetooth();
        MainActivity main = AppHarness.launch().get();
        main.findViewById(R.id.id_ll_check_version).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only an explicit intent names a component; implicit ones, such as the Bluetooth request,
        // are skipped.
        while (next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity(); // past the request to turn Bluetooth on
        }
        assertEquals(CheckVersionActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private CheckVersionActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), CheckVersionActivity.class));
    }

    /** Starts the screen from this intent and waits for its first check. */
    private CheckVersionActivity open(Intent intent) {
        // setup takes the activity through its start-up lifecycle, and that starts the first
        // check.
        screen = Robolectric.buildActivity(CheckVersionActivity.class, intent).setup().get();
        awaitRequests(1);
        return screen;
    }

    /** Runs the main looper until the server has had n requests and their answers are shown. */
    private void awaitRequests(int n) {
        // Polls for up to 10 s of wall-clock time. Each turn advances the looper's clock by 0.4 s,
        // then sleeps 20 ms so that work off the main thread can move on.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            AppHarness.idle(0.4);
            // A panel left visible by an earlier answer also meets this test. So once a panel is
            // up, the wait ends as soon as the server has seen n requests, not when the panel
            // changes.
            if (server.requests.size() >= n && (screen.findViewById(R.id.ll_have_new_version).getVisibility() == View.VISIBLE
                    || screen.findViewById(R.id.ll_already_latest_version).getVisibility() == View.VISIBLE)) {
                return;
            }
            sleep();
        }
        throw new AssertionError("the version server had " + server.requests.size() + " requests, expected " + n);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void assertShown(CheckVersionActivity screen, int panel) {
        // Any id other than ll_have_new_version is paired with it as the other panel, so panel
        // must be one of the two.
        int other = panel == R.id.ll_have_new_version ? R.id.ll_already_latest_version : R.id.ll_have_new_version;
        assertEquals(View.VISIBLE, screen.findViewById(panel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(other).getVisibility());
    }

    private static String text(CheckVersionActivity screen, int id) {
        // Casts without a check, so the id must name a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
