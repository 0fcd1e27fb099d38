/*
 * Checks the drawer's device groups as kept by CommonControl and the app's database, both through
 * the drawer UI and through direct calls. Groups are addressed by index: 0 is Nearby devices, 1 is
 * Recent devices, and added groups follow, so deleting one shifts each later index down by one.
 * setUp and tearDown each reset the process, and restart() starts the app again from stored state,
 * so every assertion after a restart tests what was saved. groups() prints all groups with their
 * device addresses for comparison.
 */
package com.calderio.colorful.devices;

import static com.calderio.colorful.AppHarness.ADDRESS;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_CONNECTED;
import static com.calderio.colorful.beans.DeviceBean.DEVICE_STATE_IDLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.ControlBean;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.beans.DeviceGroupBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.utils.ListUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Device groups in the left drawer, kept in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Row text of the controller the first test puts in range, followed by its address.
     */
    private static final String DEVICE = "OC21 " + ADDRESS;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Resetting before and after each test keeps one test's groups and database rows out of
        // the next.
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
    public void addRenamePickDeleteAcrossRestarts() {
        AppHarness.controllerInRange("MELK-OC21");
        MainActivity screen = restart();
        screen.findViewById(R.id.id_iv_group_add).performClick();
        // An empty name is rejected with a toast and adds no group.
        Drawer.answer("");
        assertEquals("The name cannot be empty.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.id_iv_group_add).performClick();
        Drawer.answer("Kitchen");
        Drawer.click(screen, "Kitchen", R.id.id_iv_group_rename);
        Drawer.answer("Hall");
        // Adds the controller to Hall through DevicePickActivity, the same path a user's "+"
        // takes.
        Drawer.pick(screen, "Hall", ADDRESS);
        Drawer.tap(screen, "Hall"); // selects the group
        Drawer.tap(screen, "Hall"); // opens it
        assertEquals(List.of("Nearby devices Light", DEVICE + " Light", "Hall Add Light", DEVICE + " Light"), Drawer.rows(screen));

        // After the restart, Hall and its device are loaded back from the database.
        screen = restart();
        Drawer.tap(screen, "Hall");
        Drawer.tap(screen, "Hall");
        assertEquals(List.of("Nearby devices Light", DEVICE + " Light", "Hall Add Light", DEVICE + " Light"), Drawer.rows(screen));
        Drawer.delete(screen, "Hall", "OC21");
        assertEquals(List.of("Nearby devices Light", DEVICE + " Light", "Hall Add Light"), Drawer.rows(screen));

        screen = restart();
        // Hall is index 2, after the two default groups; its device deletion survived the restart.
        assertTrue(Drawer.group(2).isEmpty());
        Drawer.delete(screen, "Hall");
        assertEquals(List.of("Nearby devices Light", DEVICE + " Light"), Drawer.rows(screen));

        restart();
        // Only the two defaults remain, both listing the controller.
        assertEquals("[Nearby devices[" + ADDRESS + "] Recent devices[" + ADDRESS + "]]", groups());
    }

    @Test
    public void groupChangesRenumberTheStoredRows() {
        CommonControl groups = CommonControl.getInstance();
        DeviceBean a = new DeviceBean("AA", "MELK-OC1", DEVICE_STATE_IDLE);
        DeviceBean b = new DeviceBean("BB", "MELK-OC2", DEVICE_STATE_IDLE);
        DeviceBean c = new DeviceBean("CC", "MELK-OC3", DEVICE_STATE_IDLE);
        DeviceBean d = new DeviceBean("DD", "MELK-OC4", DEVICE_STATE_IDLE);
        groups.addNewGroup("A");
        groups.addNewGroup("B");
        groups.addNewGroup("C");
        // A, B and C sit at indexes 2, 3 and 4; A gets AA, BB and C gets AA, BB, CC.
        groups.addNewControlBean(List.of(a, b), 2);
        groups.addNewControlBean(List.of(a, b, c), 4);
        // The recent group puts the latest first and holds an address once.
        groups.addNewControlBean(a, 1, true, true);
        groups.addNewControlBean(b, 1, true, true);
        // Adding AA again moves it to the front instead of adding a second copy, so recent becomes
        // [AA, BB].
        groups.addNewControlBean(a, 1, true, true);
        // A deleted device's followers move up; appending skips addresses already there.
        groups.deleteDevice(4, 1);
        groups.addNewControlBean(List.of(d, a), 4);
        assertEquals("[Nearby devices[] Recent devices[AA, BB] A[AA, BB] B[] C[AA, CC, DD]]", groups());

        // Deleting a group before the selected one keeps the selection on the same group.
        groups.setSelectGroup(4);
        // Removing A shifts C from 4 to 3; the connected list below shows the selection followed
        // it, since only C holds CC.
        groups.deleteDeviceGroup(2);
        // Every copy of CC in every group is marked, so the result depends only on which group is
        // selected.
        for (DeviceBean copy : ListUtil.findInGroupBeanList("CC")) {
            copy.setState(DEVICE_STATE_CONNECTED);
            copy.setConfirmConnected(true);
        }
        assertEquals(List.of("CC"), groups.getSelectConnectedAddressList());
        // Deleting the selected group selects the recent group.
        groups.setSelectGroup(2);
        groups.deleteDeviceGroup(2);
        assertTrue(groups.getDeviceGroupBeanList().get(1).isSelected());
        // After B's removal, index 2 is C; AA is then found only in recent and Porch.
        groups.renameGroup(2, "Porch");
        assertEquals(2, ListUtil.findInGroupBeanList("AA").size());
        assertEquals("[Nearby devices[] Recent devices[AA, BB] Porch[AA, CC, DD]]", groups());

        AppHarness.freshProcess();
        assertEquals("[Nearby devices[] Recent devices[AA, BB] Porch[AA, CC, DD]]", groups());

        // Rows that cannot be loaded (a device of a group with no header) give the two defaults.
        SmartLedApplication.getDbDao().InsertControlDevice(new ControlBean("EE", "MELK-OC5", 9, null, 9 << 16));
        AppHarness.freshProcess();
        assertEquals("[Nearby devices[] Recent devices[]]", groups());
    }

    /** The groups of CommonControl with their devices' addresses. */
    private static String groups() {
        StringBuilder out = new StringBuilder("[");
        for (DeviceGroupBean group : CommonControl.getInstance().getDeviceGroupBeanList()) {
            out.append(out.length() > 1 ? " " : "").append(group.getGroupName()).append('[');
            for (DeviceBean device : group.getDeviceList()) {
                // Identity with the list's first element decides whether a comma goes before the
                // address.
                out.append(device == group.getDeviceList().get(0) ? "" : ", ").append(device.getAddress());
            }
            out.append(']');
        }
        return out.append(']').toString();
    }

    /** Ends MainActivity and its process, and starts the app again. */
    private MainActivity restart() {
        // The first call has nothing to end; later calls end the activity and reset the process,
        // so launch sees only stored state.
        if (main != null) {
            AppHarness.finish(main);
            AppHarness.freshProcess();
        }
        main = AppHarness.launch();
        AppHarness.idle(2);
        return main.get();
    }
}
