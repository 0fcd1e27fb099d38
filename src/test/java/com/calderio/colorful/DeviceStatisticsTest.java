/*
 * Checks how the app records a connected controller in its database and reports it to a local
 * statistics server. The app sends a GET asking whether upload is allowed; only when it is allowed
 * does it send a POST, whose outcome sets the record's upload status. Each test starts the server
 * and resets ConnectDeviceControl's static flags before and after it. It then connects through the
 * launched app, or calls ConnectDeviceControl directly. Results are polled with await because the
 * requests finish off the main thread.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calderio.colorful.beans.ConnectDeviceBean;
import com.calderio.colorful.data.ConnectDeviceControl;
import com.calderio.colorful.standin.MelkController;
import com.calderio.colorful.standin.StatisticsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Connected controllers recorded and uploaded to the stand-in statistics server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatisticsTest {
    private StatisticsServer server;

    @Before
    public void startServer() throws Exception {
        server = StatisticsServer.start();
        newProcess();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        newProcess();
    }

    @Test
    public void connectionIsPostedAndMarkedUploadedWhenAllowed() {
        server.allowUpload(true);
        MelkController controller = connect();

        // Waits for both the post and status 1, so the record is not read before the answer has
        // been handled.
        await(() -> !server.posts.isEmpty() && status() == 1);
        // Passing the request as the message shows what was logged when the match fails. Only the
        // scheme, port 8082 and path are fixed; the host is not.
        assertTrue(server.requests.get(0), server.requests.get(0).matches("GET https://.*:8082/api/profile/allowupload"));
        assertTrue(server.requests.get(1), server.requests.get(1).matches("POST https://.*:8082/api/info/add"));
        String body = server.posts.get(0);
        assertTrue(body, body.contains("\"macAddress\":\"" + AppHarness.ADDRESS + "\""));
        assertTrue(body, body.contains("\"deviceName\":\"" + controller.name + "\""));
        assertEquals(1, server.posts.size());
    }

    @Test
    public void nothingIsPostedWhenRefused() {
        server.allowUpload(false);
        connect();

        // Waits for the GET, then gives the app one more second in which any POST would be
        // counted.
        await(() -> !server.requests.isEmpty());
        AppHarness.idle(1);
        assertEquals(1, server.requests.size());
        assertTrue(server.posts.isEmpty());
        // 0 marks a record never uploaded, as against 1 for an accepted post and 2 for a refused
        // one.
        assertEquals(0, status());
    }

    @Test
    public void aRefusedPostMarksTheRecordFailed() {
        // The upload check says yes, but the POST itself gets HTTP 500.
        server.allowUpload(true).postAnswer(500);
        connect();

        await(() -> !server.posts.isEmpty() && status() == 2);
    }

    @Test
    public void scannedServiceDataIsRecordedInHex() throws Exception {
        // A 16-bit service UUID list, then that service's data 0A 0B.
        byte[] record = {3, 0x03, (byte) 0xF0, (byte) 0xFF, 5, 0x16, (byte) 0xF0, (byte) 0xFF, 0x0A, 0x0B};
        // Called directly, without a launched activity. The database read below therefore shows
        // that these two calls alone stored the service data.
        ConnectDeviceControl.INSTANCE.dealScanDevice("MELK-OC22", "C0:FF:EE:00:00:02", -60, true, record);
        ConnectDeviceControl.INSTANCE.connectUploadMsg("C0:FF:EE:00:00:02");
        String services = SmartLedApplication.dbDao.queryAllConnectDevice().get(0).getServiceContent();
        // The service data is expected as upper-case hex with no separators.
        assertTrue(services, services.contains("\"contentValue\":\"0A0B\""));
    }

    private static MelkController connect() {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        AppHarness.grantBluetooth();
        AppHarness.launch();
        // Five seconds of looper time lets the app scan for, find and connect to the controller
        // before connected is checked.
        AppHarness.idle(5);
        assertTrue(controller.connected);
        return controller;
    }

    /** The upload status of the controller's record in the app's database. */
    private static int status() {
        List<ConnectDeviceBean> records = SmartLedApplication.dbDao.queryAllConnectDevice();
        // Exactly one record is expected for the single controller, so a duplicate record fails
        // here.
        assertEquals(1, records.size());
        assertEquals(AppHarness.ADDRESS, records.get(0).getMacAddress());
        return records.get(0).getUploadStatus();
    }

    /** Runs the main looper, while the app's requests run on their own threads, until done. */
    private static void await(BooleanSupplier done) {
        // Wall-clock limit. Each pass moves the looper on 0.1 s, then sleeps 20 ms for the request
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s");
            }
            AppHarness.idle(0.1);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Robolectric keeps the app's singletons from test to test, where a phone starts a new process:
     * ConnectDeviceControl's flags go back to their start values (also after each test, so that
     * its pending 10 s retry posts nothing into the next).
     */
    private static void newProcess() throws Exception {
        set("canGetState", true);
        set("canPostNow", true);
        set("canPostContent", false);
    }

    /**
     * Reads private static fields by reflection. A renamed field throws NoSuchFieldException,
     * which the callers pass on, so the test errors.
     */
    private static void set(String name, boolean value) throws Exception {
        Field field = ConnectDeviceControl.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, value);
    }
}
