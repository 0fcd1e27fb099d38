package com.calderio.colorful.devices;

import static com.calderio.colorful.AppHarness.ADDRESS;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_CONNECTED;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_CONNECTING;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_DISCONNECTED;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_DISCONNECTING;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_IDLE;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_READ_PENDING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.ControlBean;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.service.BluetoothLEService;
import com.calderio.colorful.standin.MelkController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The devices in the left drawer, the connection watchdog and the recent group. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private ActivityController<MainActivity> main;
    private long launched;

    @Before
    public void setUp() {
        AppHarness.freshProcess();
        AppHarness.grantBluetooth();
    }

    @After
    public void tearDown() {
        if (main != null) {
            AppHarness.finish(main);
        }
        AppHarness.freshProcess();
    }

    @Test
    public void scanTapAutoConnectAndRefresh() {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        // A name without the MELK- prefix must not be listed.
        new MelkController("LEDBLE-77", "C0:FF:EE:00:00:77").inRange();
        main = AppHarness.launch();
        AppHarness.idle(2);
        MainActivity screen = main.get();

        // Listed once (the foreign LEDBLE- device is not), connected by auto-connect, in the
        // recent group, its clock set to the phone's time.
        assertEquals(List.of("Nearby devices Light", "OC21 " + ADDRESS + " Light"), Drawer.rows(screen));
        assertTrue(controller.connected);
        assertTrue(Drawer.device(1, ADDRESS).isConfirmConnected());
        Calendar now = Calendar.getInstance();
        // Calendar counts Sunday = 1 through Saturday = 7. The controller wants Monday = 1 and
        // Sunday = 7, so Monday (2) maps to weekday[1] = 1.
        int[] weekday = {7, 1, 2, 3, 4, 5, 6};
        assertEquals(weekday[now.get(Calendar.DAY_OF_WEEK) - 1], controller.clock[3]);
        // Seconds since midnight, compared with the controller's hour, minute and second, allowing
        // up to 10 s of drift.
        int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        assertTrue(Math.abs(seconds - (controller.clock[0] * 3600 + controller.clock[1] * 60 + controller.clock[2])) < 10);

        // A dropped link is connected again by auto-connect.
        controller.dropLink();
        assertEquals(DEVICE_STATE_DISCONNECTED, Drawer.device(1, ADDRESS).getState());
        // Ten seconds give auto-connect time to reconnect.
        AppHarness.idle(10);
        assertTrue(Drawer.device(1, ADDRESS).isConfirmConnected());

        // A tap disconnects, and auto-connect leaves it so; the next tap connects again.
        Drawer.tap(screen, "OC21");
        AppHarness.idle(10);
        assertEquals(DEVICE_STATE_DISCONNECTED, Drawer.device(1, ADDRESS).getState());
        Drawer.tap(screen, "OC21");
        AppHarness.idle(10);
        assertEquals(DEVICE_STATE_CONNECTED, Drawer.device(1, ADDRESS).getState());

        // Auto-connect off (saved). After a disconnect, refresh drops the device from the recent
        // group, and the new scan lists it again without connecting it; a tap connects it.
        screen.findViewById(R.id.id_sb_auto_connect).performClick();
        assertFalse(CurrentModeBean.getAutoConnect(screen));
        Drawer.tap(screen, "OC21");
        Drawer.click(screen, "Nearby devices", R.id.id_iv_refresh);
        AppHarness.idle(10);
        assertTrue(Drawer.group(1).isEmpty());
        // After the refresh the device sits in the nearby group, idle.
        assertEquals(DEVICE_STATE_IDLE, Drawer.device(0, ADDRESS).getState());
        assertEquals(List.of("Nearby devices Light", "OC21 " + ADDRESS + " Light"), Drawer.rows(screen));
        Drawer.tap(screen, "OC21");
        AppHarness.idle(10);
        assertEquals(DEVICE_STATE_CONNECTED, Drawer.device(1, ADDRESS).getState());
    }

    @Test
    public void watchdogTimesOutAndRetries() throws InterruptedException {
        String silent = "C0:FF:EE:00:00:0A";
        String mute = "C0:FF:EE:00:00:0B";
        int[] attempts = silentControllerInRange(silent);
        int[] reads = muteControllerInRange(mute);
        // Taken before the launch; every watchdogAt time counts from here.
        launched = SystemClock.uptimeMillis();
        main = AppHarness.launch();

        // The silent one stays CONNECTING for 8 s. The mute one connects but never answers: 1 s
        // after connecting its state is read (READ_PENDING), and read again while pending.
        watchdogAt(3.5, () -> state(1, mute) == DEVICE_STATE_READ_PENDING);
        assertEquals(DEVICE_STATE_READ_PENDING, state(1, mute));
        // With a null condition this only runs the clock to 7.5 s. The read count taken next is
        // the baseline for showing that reads repeat while pending.
        watchdogAt(7.5, null);
        int readsAt7 = reads[0];
        watchdogAt(7.5, () -> reads[0] > readsAt7);
        assertEquals(DEVICE_STATE_CONNECTING, state(0, silent));
        assertEquals(DEVICE_STATE_READ_PENDING, state(1, mute));

        // After 8 s connecting the silent one is released to IDLE; 5 s of pending reads disconnect
        // the mute one, and 10 s later it is released to IDLE.
        watchdogAt(9, () -> state(0, silent) == DEVICE_STATE_IDLE && state(1, mute) == DEVICE_STATE_DISCONNECTING);
        assertEquals(DEVICE_STATE_IDLE, state(0, silent));
        assertEquals(DEVICE_STATE_DISCONNECTING, state(1, mute));
        watchdogAt(19.5, () -> state(1, mute) == DEVICE_STATE_IDLE);
        assertEquals(DEVICE_STATE_IDLE, state(1, mute));

        // Scan hits retry (every 7.5 s), each attempt timing out, four attempts in all.
        assertEquals(2, attempts[0]);
        for (double t : new double[]{27, 42, 57}) {
            watchdogAt(t, () -> state(0, silent) == DEVICE_STATE_IDLE);
            assertEquals(DEVICE_STATE_IDLE, state(0, silent));
        }
        AppHarness.idle(15);
        // Two more attempts after the checks at 27, 42 and 57 s, for four in all.
        assertEquals(4, attempts[0]);
    }

    @Test
    public void recentGroupKeepsTheTwentyNewest() {
        for (int i = 0; i < 20; i++) {
            // %02X writes two hex digits, so i = 10 gives "0A" and all 20 addresses differ.
            new MelkController("MELK-OC" + i, String.format("C0:FF:EE:00:01:%02X", i)).inRange();
        }
        main = AppHarness.launch();
        AppHarness.idle(2);
        assertEquals(20, Drawer.group(1).size());
        // The newest comes first, so index 19 is the oldest.
        String oldest = Drawer.group(1).get(19).getAddress();

        MelkController newest = new MelkController("MELK-OE99", "C0:FF:EE:00:02:00").inRange();
        AppHarness.idle(10);
        assertTrue(newest.connected);
        List<String> recent = addresses(Drawer.group(1));
        assertEquals(20, recent.size());
        assertEquals(newest.address, recent.get(0));
        assertFalse(recent.contains(oldest));
        assertNull(Drawer.device(1, oldest));

        // The database holds the same 20, in the same order.
        List<String> stored = new ArrayList<>();
        for (ControlBean row : SmartLedApplication.getDbDao().GetAllControlDevices()) {
            if (row.getIdWord() >= 0) {
                // The high 16 bits hold the group (1, the recent group) and the low bits the
                // position. The third recent row is (1 << 16) | 2 = 65538.
                assertEquals((1 << 16) | stored.size(), row.getIdWord());
                stored.add(row.getAddress());
            }
        }
        assertEquals(recent, stored);
    }

    private static List<String> addresses(List<DeviceBean> devices) {
        List<String> addresses = new ArrayList<>();
        for (DeviceBean device : devices) {
            addresses.add(device.getAddress());
        }
        return addresses;
    }

    /**
     * Runs the main looper up to t seconds after launch, then, with the clock held there, lets the
     * watchdog (a 500 ms timer on its own thread that posts to the main thread) tick until done.
     */
    private void watchdogAt(double t, BooleanSupplier done) throws InterruptedException {
        // Runs the clock up to t seconds after launch.
        AppHarness.idle(t - (SystemClock.uptimeMillis() - launched) / 1000.0);
        // Real sleeps let the watchdog's thread run and post, and each idle runs those posts on
        // the main looper. This gives up after 500 × 20 ms = 10 s of wall time without failing.
        for (int i = 0; done != null && i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int state(int group, String address) {
        return Drawer.device(group, address).getState();
    }

    /** A MELK controller in range that never answers a connection; counts the attempts. */
    private static int[] silentControllerInRange(String address) {
        int[] attempts = {0};
        new MelkController("MELK-OC01", address).inRange();
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
                .setGattConnectionInterceptor(gatt -> attempts[0]++);
        return attempts;
    }

    /** A MELK controller in range that accepts the connection and never answers reads; counts them. */
    private static int[] muteControllerInRange(String address) {
        int[] reads = {0};
        new MelkController("MELK-OC02", address).inRange();
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            // A service with a readable status characteristic, so discovery succeeds and the app
            // goes on to read.
            BluetoothGattService service = new BluetoothGattService(BluetoothLEService.SERVICE_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(BluetoothLEService.READ_CHARACTERISTIC_UUID,
                    BluetoothGattCharacteristic.PROPERTY_READ, 0);
            status.setValue(new byte[]{0});
            service.addCharacteristic(status);
            shadow.addDiscoverableService(service);
            // Connection and discovery reach the app's own callback; read results are counted and
            // swallowed, so the app never gets an answer.
            BluetoothGattCallback app = shadow.getGattCallback();
            shadow.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    app.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                    reads[0]++;
                }
            });
            // Posted to the main looper, so the connection is reported after the interceptor
            // returns.
            new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
        });
        return reads;
    }
}
