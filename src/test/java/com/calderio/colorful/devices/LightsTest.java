package com.calderio.colorful.devices;

import static com.calderio.colorful.AppHarness.ADDRESS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.standin.MelkController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The bulbs of the left drawer switch the light (sendLightOn). */
@RunWith(RobolectricTestRunner.class)
public class LightsTest {
    private ActivityController<MainActivity> main;
    private MelkController controller;
    private MainActivity screen;

    @Before
    public void setUp() {
        AppHarness.freshProcess();
        AppHarness.grantBluetooth();
        // The controller is put in range before launch so the app can find it when it starts;
        // idle(2) then gives the connection time to finish.
        controller = AppHarness.controllerInRange("MELK-OC21");
        main = AppHarness.launch();
        AppHarness.idle(2);
        screen = main.get();
    }

    @After
    public void tearDown() {
        AppHarness.finish(main);
        // Resetting after the test as well as before it means no state from this run reaches the
        // next test, whatever order the runner uses.
        AppHarness.freshProcess();
    }

    @Test
    public void deviceAndGroupBulbsSwitchTheLight() {
        Drawer.click(screen, "OC21", R.id.id_fl_device_light_on);
        // The first tap is checked against the whole frame it sent, byte for byte, not just the
        // resulting on state.
        assertArrayEquals(new byte[]{0x7E, 0x04, 0x04, 0x01, -1, -1, -1, 0x00, (byte) 0xEF}, controller.lastFrame());
        assertEquals(Boolean.TRUE, controller.on);
        // A second tap on the same bulb turns it off again; the group bulb below then does the
        // same through the group.
        Drawer.click(screen, "OC21", R.id.id_fl_device_light_on);
        assertEquals(Boolean.FALSE, controller.on);
        Drawer.click(screen, "Nearby devices", R.id.id_iv_pic_group);
        assertEquals(Boolean.TRUE, controller.on);
        Drawer.click(screen, "Nearby devices", R.id.id_iv_pic_group);
        assertEquals(Boolean.FALSE, controller.on);
    }

    @Test
    public void aDevicePickedWhileConnectedIsSwitchedWithItsGroup() {
        // Creates a group named through the add dialog, then puts the connected device into it
        // while it is still connected.
        screen.findViewById(R.id.id_iv_group_add).performClick();
        Drawer.answer("Hall");
        Drawer.pick(screen, "Hall", ADDRESS);
        Drawer.click(screen, "Hall", R.id.id_iv_pic_group);
        assertEquals(Boolean.TRUE, controller.on);
        // The selected group is what the control tabs send to.
        Drawer.tap(screen, "Hall");
        assertEquals(List.of(ADDRESS), CommonControl.getInstance().getSelectConnectedAddressList());
    }
}
