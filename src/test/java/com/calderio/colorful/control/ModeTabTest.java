/*
 * Tests the Mode tab against simulated controllers. Each test puts a controller in range, grants
 * Bluetooth, launches MainActivity, waits for the connection and switches to the Mode tab. The
 * helpers then read the group tabs, tap or drag the wheel picker on the visible ViewPager page,
 * and compare what the controller recorded with command numbers parsed from string-array
 * resources. The tests cover mode and scene choice per group, the speed and brightness controls
 * and their limits, a scenes tab that follows the firmware, and drags that send only the final
 * mode.
 */
package com.calderio.colorful.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.fragment.ModeFragment;
import com.calderio.colorful.standin.MelkController;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Mode tab. MELK-OA10 controllers have the built-in scenes. */
@RunWith(RobolectricTestRunner.class)
public class ModeTabTest {
    /**
     * Given to a controller of another name to show that the scenes tab follows the firmware, not
     * the name.
     */
    private static final String OA10_FIRMWARE = "YH3016FG24R24V37";

    private MelkController controller;
    private MainActivity main;
    private View tab;

    /**
     * Idling after the bottom-bar click lets the fragment attach before its view is looked up; tab
     * is reassigned, so later lookups use this view.
     */
    private void openModeTab() {
        main.findViewById(R.id.id_ll_mode).performClick();
        AppHarness.idle(0.5);
        tab = Ui.fragmentView(main, ModeFragment.class);
    }

    /**
     * The controller is in range and permission granted before launch, and the connection is
     * awaited before the tab opens, so the tab is built for a connected controller.
     */
    private void start(MelkController inRange) {
        controller = inRange.inRange();
        AppHarness.grantBluetooth();
        AppHarness.freshProcess();
        main = AppHarness.launch().get();
        Ui.awaitConnected(controller);
        openModeTab();
    }

    private List<String> tabTitles() {
        TabLayout tabs = tab.findViewById(R.id.id_tab_layout_mode_group);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private void selectTab(int index) {
        TabLayout tabs = tab.findViewById(R.id.id_tab_layout_mode_group);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        AppHarness.idle(1);
    }

    /** The wheel picker of the page shown. */
    private View wheel() {
        ViewPager pager = tab.findViewById(R.id.id_vp_fragment);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages sit side by side, one pager width each, so the shown page's left edge is
            // current item × width, for example item 3 of a 1080-wide pager at 3240. Other
            // children are neighbouring pages kept off screen.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(R.id.psv);
            }
        }
        // Failing here avoids tapping the wheel of a page that isn't shown.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** A tap rows below the centre row of the wheel (5 rows shown). */
    private void tapRow(int rows) {
        View wheel = wheel();
        // With five rows, the centre row spans 0.4 to 0.6 of the height, so rows = 1 taps at 0.7
        // (the middle of the next row) and rows = 2 taps at 0.9.
        Ui.tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() * (0.5f + rows / 5f));
    }

    private int command(int group, int index) {
        // Groups 0 and 3 have their own arrays, and any other group uses group 8's. Entries are
        // decimal strings parsed into the int the controller records.
        int array = group == 0 ? R.array.modes_group0_command : group == 3 ? R.array.modes_group3_command : R.array.modes_group8_command;
        return Integer.parseInt(main.getResources().getStringArray(array)[index]);
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        AppHarness.idle(0.3);
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void modeTab() {
        start(new MelkController("MELK-OA1001", AppHarness.ADDRESS));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.modes_groups)), tabTitles());
        // Index 8 is a ninth tab after the eight groups that the second test sees without scenes.
        assertEquals("Scenes", tabTitles().get(8));

        tapRow(1);
        assertEquals(command(0, 1), controller.mode);
        selectTab(3);
        tapRow(2);
        assertEquals(command(3, 2), controller.mode);
        selectTab(8);
        tapRow(1);
        // Scenes land in controller.scene, apart from controller.mode.
        assertEquals(command(8, 1), controller.scene);

        SeekBar speed = tab.findViewById(R.id.id_sb_mode_change_speed);
        int level = speed.getProgress();
        click(R.id.id_tv_add);
        assertEquals(level + 1, controller.speed);
        click(R.id.id_tv_reduce);
        assertEquals(level, controller.speed);
        Ui.slide(speed, 0.25f);
        assertEquals(speed.getProgress(), controller.speed);
        assertEquals("Speed: " + speed.getProgress(), text(R.id.id_tv_speed));

        SeekBar brightness = tab.findViewById(R.id.id_sb_brightness_change);
        level = brightness.getProgress();
        click(R.id.id_iv_reduce);
        assertEquals(level - 1, controller.brightness);
        click(R.id.id_iv_add);
        assertEquals(level, controller.brightness);
        // Brightness from this tab goes to channel 0xFF.
        assertEquals(0xFF, controller.brightnessChannel);
        Ui.slide(brightness, 0.75f);
        assertEquals(brightness.getProgress(), controller.brightness);
        assertEquals("Brightness: " + brightness.getProgress(), text(R.id.id_tv_brightness));
    }

    @Test
    public void scenesAppearOnlyOnceAControllerWithOa10FirmwareIsSelected() {
        start(new MelkController("MELK-OG23", AppHarness.ADDRESS));
        assertEquals(8, tabTitles().size());
        assertFalse(tabTitles().contains("Scenes"));

        // A controller of another name, but with the OA10 firmware, comes into range and connects.
        MelkController oa10 = new MelkController("MELK-OG24", "C0:FF:EE:00:00:02", OA10_FIRMWARE).inRange();
        Ui.awaitConnected(oa10);
        assertEquals("Scenes", tabTitles().get(8));
        selectTab(8);
        tapRow(2);
        assertEquals(command(8, 2), oa10.scene);
        // The scene reaches both connected controllers, including the one without the firmware.
        assertEquals(command(8, 2), controller.scene);
    }

    @Test
    public void speedAndBrightnessStopAtTheirEnds() {
        start(new MelkController("MELK-OG23", AppHarness.ADDRESS));
        // Each row holds a seek bar, then its minus and plus controls.
        int[][] bars = {{R.id.id_sb_mode_change_speed, R.id.id_tv_reduce, R.id.id_tv_add},
                {R.id.id_sb_brightness_change, R.id.id_iv_reduce, R.id.id_iv_add}};
        for (int[] bar : bars) {
            Ui.slide(tab.findViewById(bar[0]), 0f);
            int frames = controller.frames.size();
            click(bar[1]);
            // At the low end, minus sends no frame; the frame count is unchanged.
            assertEquals(frames, controller.frames.size());
            Ui.slide(tab.findViewById(bar[0]), 1f);
            frames = controller.frames.size();
            click(bar[2]);
            assertEquals(frames, controller.frames.size());
        }
        // Both bars finish at their top value of 100, shown in the labels too.
        assertEquals(100, controller.speed);
        assertEquals(100, controller.brightness);
        assertEquals("Speed: 100", text(R.id.id_tv_speed));
        assertEquals("Brightness: 100", text(R.id.id_tv_brightness));
    }

    @Test
    public void aDragOnTheWheelSendsOnlyTheModeItSettlesOn() {
        start(new MelkController("MELK-OG23", AppHarness.ADDRESS));
        View wheel = wheel();
        float x = wheel.getWidth() / 2f;
        float row = wheel.getHeight() / 5f;
        int frames = controller.frames.size();
        // Dragging from 4.5 rows to 1.5 moves the list up three rows, so index 3 settles in the
        // centre, and only that one frame is sent.
        Ui.drag(wheel, x, row * 4.5f, x, row * 1.5f);
        assertEquals(command(0, 3), controller.mode);
        assertEquals(frames + 1, controller.frames.size());

        // Past the first mode the wheel stops at it.
        Ui.drag(wheel, x, row * 0.5f, x, row * 4.9f);
        // Dragging down past the start clamps at index 0 and sends one more frame.
        assertEquals(command(0, 0), controller.mode);
        assertEquals(frames + 2, controller.frames.size());
    }
}
