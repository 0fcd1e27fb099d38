package com.calderio.colorful.music;

import static com.calderio.colorful.music.Sound.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.activity.OnlineMusicActivity;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.OnlineMusicLauncherBean;
import com.calderio.colorful.standin.MelkController;
import com.calderio.colorful.views.DragGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** In Chinese mode the L-Music grid of online music services, reordered by dragging, opens a web player whose sound drives the lights. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class OnlineMusicTest {
    /**
     * The tests identify the grid's cells by these icon resources, declared here in the default
     * order.
     */
    private static final int QQ = R.drawable.ic_online_music_qq;
    private static final int NETEASE = R.drawable.ic_online_music_netease;
    private static final int KUGOU = R.drawable.ic_online_music_kugou;
    private static final int KUWO = R.drawable.ic_online_music_kuwo;
    private static final int XIMALAYA = R.drawable.ic_online_music_ximalaya;

    /**
     * Loud from the start, so the web player's level appears at once; one test lowers it later.
     */
    private Sound.Microphone mic;

    @Before
    public void setUp() {
        Sound.newProcess();
        AppHarness.grantBluetooth();
        Sound.grant(Manifest.permission.RECORD_AUDIO);
        CurrentModeBean.saveFirstEnter(RuntimeEnvironment.getApplication(), true); // the privacy policy was agreed before
        mic = new Sound.Microphone(10_000); // 80 dB
    }

    @After
    public void tearDown() {
        Sound.closeAll();
    }

    @Test
    public void lMusicGridReordersAndOpensAServiceWhoseSoundDrivesTheLights() {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        MainActivity main = Sound.connectedMain();
        DragGridView grid = openLMusicTab(main);
        // With no saved order, the five services are expected in their default order.
        assertEquals(List.of(QQ, NETEASE, KUGOU, KUWO, XIMALAYA), shown(grid));

        // Dragging the first cell onto the third moves it to index 2, and the two cells that were
        // after it shift one place left.
        drag(grid, 0, 2);
        List<Integer> moved = List.of(NETEASE, KUGOU, QQ, KUWO, XIMALAYA);
        assertEquals(moved, shown(grid));
        // The new order is expected to be saved exactly as shown. The label check joins the grid's
        // lines with | so that the texts follow the icons.
        assertEquals(moved, OnlineMusicLauncherBean.getLauncherList(main));
        assertEquals("NetEase Music|Kugou|QQ Music|Kuwo|Ximalaya", AppHarness.screen(grid).trim().replaceAll("\\s*\n\\s*", "|"));

        // Position 2 now holds the moved icon. The started intent must target OnlineMusicActivity,
        // and the screen first loads that service's page.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineMusicActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, because Robolectric records the start without creating
        // the screen.
        ActivityController<OnlineMusicActivity> web = Sound.open(OnlineMusicActivity.class, intent);
        WebView page = web.get().findViewById(R.id.id_wb_music_website);
        ShadowWebView engine = shadowOf(page);
        assertEquals("https://y.qq.com/", engine.getLastLoadedUrl());

        // (80 - 20) dB of the 20..83 dB range
        waitFor(() -> controller.amplitudeLevel == 95);

        // The shadow WebView keeps no real history, so pushing entries builds one, and calling the
        // client's shouldOverrideUrlLoading plays the part of a link tap.
        engine.pushEntryToHistory("https://y.qq.com/");
        engine.getWebViewClient().shouldOverrideUrlLoading(page, "https://y.qq.com/toplist");
        engine.pushEntryToHistory("https://y.qq.com/toplist");
        assertEquals("https://y.qq.com/toplist", engine.getLastLoadedUrl());
        // Back and next walk the pushed history, home loads the start page again, and close
        // finishes the screen.
        web.get().findViewById(R.id.id_fab_navigation_back).performClick();
        assertEquals("https://y.qq.com/", page.getUrl());
        web.get().findViewById(R.id.id_fab_navigation_next).performClick();
        assertEquals("https://y.qq.com/toplist", page.getUrl());
        web.get().findViewById(R.id.id_fab_navigation_home).performClick();
        assertEquals("https://y.qq.com/", engine.getLastLoadedUrl());
        web.get().findViewById(R.id.id_fab_navigation_close).performClick();
        assertTrue(web.get().isFinishing());
        // Runs the rest of the screen's life cycle; the wait then needs every recorder it read
        // with to be released.
        web.pause().stop().destroy();
        waitFor(mic::released); // the microphone is let go
    }

    @Test
    public void thePlayerKeepsDrivingTheLightsAfterAPauseAndBackLeavesItsHistoryFirst() {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        // Connecting is still needed so that a selected controller receives the levels, but the
        // web screen is opened straight from an intent extra.
        Sound.connectedMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineMusicActivity.class)
                .putExtra("wl.extra.online.music.url", "https://music.163.com/");
        ActivityController<OnlineMusicActivity> web = Sound.open(OnlineMusicActivity.class, intent);
        waitFor(() -> controller.amplitudeLevel == 95);

        // Another app over the player for a while, then back: the sound still drives the lights.
        web.pause().stop();
        mic.amplitude = 1_000; // 60 dB
        AppHarness.idle(0.5);
        web.restart().start().resume();
        waitFor(() -> controller.amplitudeLevel == 63);

        // Back steps through the pages first, then closes the player.
        WebView page = web.get().findViewById(R.id.id_wb_music_website);
        ShadowWebView engine = shadowOf(page);
        // With two history entries, the first back press returns one page and keeps the screen
        // open; the second has nothing left to go back to and finishes the screen.
        engine.pushEntryToHistory("https://music.163.com/");
        engine.pushEntryToHistory("https://music.163.com/#/discover");
        web.get().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(web.get().isFinishing());
        assertEquals("https://music.163.com/", page.getUrl());
        web.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void aSavedOrderComesBackAndAStaleOneGivesTheDefault() {
        // A valid saved order is expected to be used as it is on the next launch.
        OnlineMusicLauncherBean.saveLauncherList(RuntimeEnvironment.getApplication(), List.of(KUWO, QQ, XIMALAYA, NETEASE, KUGOU));
        assertEquals(List.of(KUWO, QQ, XIMALAYA, NETEASE, KUGOU), shown(openLMusicTab(Sound.launch())));
        // Closes the first launch so the second one starts fresh.
        Sound.closeAll();

        // A saved order of services this build no longer has.
        OnlineMusicLauncherBean.saveLauncherList(RuntimeEnvironment.getApplication(), List.of(1, 2, 3, 4, 5));
        // The numbers 1 to 5 match none of the icon resources, so the default order is expected
        // back.
        assertEquals(List.of(QQ, NETEASE, KUGOU, KUWO, XIMALAYA), shown(openLMusicTab(Sound.launch())));
    }

    private static DragGridView openLMusicTab(MainActivity main) {
        Sound.tab(main, R.id.id_ll_l_music);
        return main.findViewById(R.id.dragGridView);
    }

    /** The service icons the grid shows, in order. */
    private static List<Integer> shown(DragGridView grid) {
        // Reads each cell's ImageView drawable resource through its shadow, in child order.
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.image);
            icons.add(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    /** A long press on the cell at from, then the finger moves to the cell at to and lifts. */
    private static void drag(DragGridView grid, int from, int to) {
        View start = grid.getChildAt(from);
        View end = grid.getChildAt(to);
        // Finds the centres of both cells from the laid-out child bounds, in the grid's
        // coordinates.
        float x0 = start.getLeft() + start.getWidth() / 2f;
        float y0 = start.getTop() + start.getHeight() / 2f;
        float x1 = end.getLeft() + end.getWidth() / 2f;
        float y1 = end.getTop() + end.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Holding for a second before moving is longer than the platform's long-press timeout, so
        // the grid can start a drag.
        AppHarness.idle(1);
        long now = SystemClock.uptimeMillis();
        // The move and the up use the same down time as the press, so the grid sees them as one
        // gesture ending on the target cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x1, y1, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idles briefly so the grid can finish handling the drop before the test reads it.
        AppHarness.idle(0.2);
    }
}
