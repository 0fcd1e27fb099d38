package com.calderio.colorful;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.widget.TextView;

import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.standin.MelkController;
import com.calderio.colorful.utils.BluetoothUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Timer tab reads both alarms back, sets the clock, and sends every change. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Before
    public void setUp() {
        AppHarness.freshProcess();
    }

    @Test
    public void timerTabReadsAlarmsBackSetsClockAndSendsChanges() throws InterruptedException {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        // The last value is a bit set. 0x80 is the on flag, as the 0x85 to 0x05 and 0x50 to 0xD0
        // steps below show. Friday is 0x10 and Sunday 0x40.
        controller.timers[0] = new int[]{7, 30, 0, 0x85}; // on, Monday + Wednesday
        controller.timers[1] = new int[]{23, 5, 0, 0x40}; // off, Sunday
        AppHarness.grantBluetooth();
        MainActivity main = AppHarness.launch().get();
        AppHarness.idle(5);
        // Cleared after the launch, so the check below proves that the Timer tab set the clock.
        controller.clock = null;

        tab(main, R.id.id_ll_timing);
        AppHarness.idle(6);

        assertEquals("07:30", text(main, R.id.id_tv_timing_alarm_on_time));
        assertEquals("23:05", text(main, R.id.id_tv_timing_alarm_off_time));
        assertNotNull("the tab sets the controller's clock", controller.clock);

        // The switch shows the on-alarm as on: a tap turns it off, keeping time and weekdays.
        main.findViewById(R.id.id_sb_alarm_on).performClick();
        AppHarness.idle(0.1);
        // Turning the alarm off clears only 0x80: 0x85 becomes 0x05.
        assertArrayEquals(new int[]{7, 30, 0, 0x05}, controller.timers[0]);

        // The off-alarm's weekdays show Sunday: a tap on Friday adds it.
        main.findViewById(R.id.id_ws_alarm_off).findViewById(R.id.id_fl_week_fr).performClick();
        AppHarness.idle(0.1);
        // Adding Friday: 0x40 | 0x10 = 0x50.
        assertArrayEquals(new int[]{23, 5, 0, 0x50}, controller.timers[1]);

        // Its switch turns it on.
        main.findViewById(R.id.id_sb_alarm_off).performClick();
        AppHarness.idle(0.1);
        // Turning the alarm on: 0x50 | 0x80 = 0xD0.
        assertArrayEquals(new int[]{23, 5, 0, 0xD0}, controller.timers[1]);

        // A new time for the on-alarm from its picker.
        main.findViewById(R.id.id_ll_time_alarm_on).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle(0.1);
        assertEquals("06:45", text(main, R.id.id_tv_timing_alarm_on_time));
        // The picker changes only the hour and minute. The weekdays 0x05 stay.
        assertArrayEquals(new int[]{6, 45, 0, 0x05}, controller.timers[0]);
    }

    @Test
    public void leavingTheTabStopsTheReadAndOnlyAnUnfinishedReadIsRedone() throws InterruptedException {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        controller.timers[1] = new int[]{22, 15, 0, 0x9F};
        AppHarness.grantBluetooth();
        MainActivity main = AppHarness.launch().get();
        AppHarness.idle(5);
        controller.clock = null;

        // Left after the on-alarm was read: the off-alarm and the clock are not asked for.
        tab(main, R.id.id_ll_timing);
        // Long enough for the on-alarm probe but not for the off-alarm one.
        AppHarness.idle(1.5);
        tab(main, R.id.id_ll_color_change);
        AppHarness.idle(4);
        // Only the on-alarm probe went out. Leaving the tab stopped the rest.
        assertEquals(1, probes(controller));
        assertNull(controller.clock);

        // Back on the tab the read starts over and finishes.
        tab(main, R.id.id_ll_timing);
        AppHarness.idle(6);
        // The read starts over from the on-alarm: 1 earlier probe plus 2 now makes 3.
        assertEquals(3, probes(controller));
        assertEquals("22:15", text(main, R.id.id_tv_timing_alarm_off_time));
        assertNotNull(controller.clock);

        // Once finished for this device, showing the tab again reads nothing.
        tab(main, R.id.id_ll_color_change);
        AppHarness.idle(1);
        tab(main, R.id.id_ll_timing);
        AppHarness.idle(6);
        // Still 3, because a finished read is not repeated for the same device.
        assertEquals(3, probes(controller));
    }

    @Test
    public void aControllerConnectedAfterTheTabOpensIsReadUntilTheScreenCloses() throws InterruptedException {
        AppHarness.grantBluetooth();
        // The adapter is on, but no controller is in range yet.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<MainActivity> main = AppHarness.launch();
        tab(main.get(), R.id.id_ll_timing);
        AppHarness.idle(3);

        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        controller.timers[0] = new int[]{6, 10, 0, 0x81};
        // Long enough for the controller to be found, connected and read.
        AppHarness.idle(20);
        assertEquals("06:10", text(main.get(), R.id.id_tv_timing_alarm_on_time));

        AppHarness.finish(main);
        // Closing the screen removes the read callback.
        assertNull(BluetoothUtil.getInstance().getBluetoothReadTimingCallback());
    }

    /** The bottom bar ignores a tap within 200 ms (wall clock) of the last one; a user's are further apart. */
    private static void tab(MainActivity main, int id) throws InterruptedException {
        // A real sleep, because the debounce measures the wall clock.
        Thread.sleep(200);
        main.findViewById(id).performClick();
    }

    /** The timing probes (hh mm ss = FF FF FF) the controller received. */
    private static int probes(MelkController controller) {
        int probes = 0;
        for (byte[] f : controller.frames) {
            if (f[2] == (byte) 0x82 && f[3] == (byte) 0xFF && f[4] == (byte) 0xFF && f[5] == (byte) 0xFF) {
                probes++;
            }
        }
        return probes;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}

