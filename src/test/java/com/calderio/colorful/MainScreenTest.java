/*
 * Exercises MainActivity's bottom tab bar, the change a connected TX controller makes to it,
 * rotation, and the skin dialog. tap waits 200 ms of real time before each click, then runs the
 * looper. shownTab finds the single visible fragment. restart stops and resumes the activity to
 * see which tab comes back. shows compares a view's background with a drawable by constant state,
 * which is how the skin tests tell which background a screen uses.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.calderio.colorful.activity.AboutActivity;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.fragment.ColorChangeFragment;
import com.calderio.colorful.fragment.ModeFragment;
import com.calderio.colorful.fragment.MusicFragment;
import com.calderio.colorful.fragment.OnlineMusicFragment;
import com.calderio.colorful.fragment.StreamingFragment;
import com.calderio.colorful.fragment.TimingFragment;
import com.calderio.colorful.standin.MelkController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bottom tabs and the skin. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The bottom bar ignores a switch within 200 ms of the last one; a user's taps are further apart. */
    static void pauseBetweenTaps() {
        try {
            // Sleeps in real time rather than idling the looper, for exactly the 200 ms of the
            // guard window.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(Activity activity, int id) {
        pauseBetweenTaps();
        // performClick returns true only when the view has a click listener, so this also checks
        // that the id is wired.
        assertTrue(activity.findViewById(id).performClick());
        // Half a second of looper time lets the fragment switch finish before shownTab looks.
        AppHarness.idle(0.5);
    }

    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // More than one visible fragment fails here, so a switch must hide the previous
                // page.
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    private static Class<?> restart(ActivityController<MainActivity> main) {
        // pause and stop, then restart and resume, as when another screen covers this one and
        // closes; the activity object is kept.
        main.pause().stop();
        AppHarness.idle(0.5);
        main.restart().resume();
        AppHarness.idle(0.5);
        return shownTab(main.get());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void bottomBarSwitchesTabsAndRestoresTheChoiceOnReturn() {
        // Stored before launch, so MainActivity reads it when it is created.
        CurrentModeBean.saveFirstEnter(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = AppHarness.launch();
        MainActivity main = controller.get();
        assertEquals(ColorChangeFragment.class, shownTab(main));
        // Under zh-rCN with no controller, the L-Music tab is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_l_music).getVisibility());

        int[] tabs = {R.id.id_ll_mode, R.id.id_ll_music, R.id.id_ll_streaming, R.id.id_ll_timing, R.id.id_ll_l_music, R.id.id_ll_color_change};
        Class<?>[] pages = {ModeFragment.class, MusicFragment.class, StreamingFragment.class, TimingFragment.class,
                OnlineMusicFragment.class, ColorChangeFragment.class};
        // Each step taps one tab and expects its page. The list ends on Colour, so the next part
        // starts from there.
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            assertEquals(pages[i], shownTab(main));
        }

        // Back from L-Music to the tab it was opened from.
        tap(main, R.id.id_ll_mode);
        tap(main, R.id.id_ll_l_music);
        tap(main, R.id.id_ll_mode);
        assertEquals(ModeFragment.class, shownTab(main));
        // Going back from L-Music to Mode saves mode 1; the TX test expects 0 after the forced
        // switch to Colour.
        assertEquals(1, CurrentModeBean.getSavedMode(main));
        // Tapping the shown tab again keeps it highlighted.
        tap(main, R.id.id_ll_mode);
        // The pressed text colour is how a tab shows that it is selected.
        assertEquals(main.getColor(R.color.colorTextPressed), ((TextView) main.findViewById(R.id.id_tv_mode)).getCurrentTextColor());
        assertEquals(ModeFragment.class, restart(controller));

        // L-Music stays chosen across a visit to another screen.
        tap(main, R.id.id_ll_l_music);
        // L-Music is kept after the stop and resume as well.
        assertEquals(OnlineMusicFragment.class, restart(controller));
    }

    @Test
    public void connectedTxControllerHidesTimerTab() {
        // The TX-named controller is in range before launch, so the app connects to it on its own.
        MelkController tx = AppHarness.controllerInRange("MELK-TX01");
        AppHarness.grantBluetooth();
        MainActivity main = AppHarness.launch().get();
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_l_music).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_timing).getVisibility());
        // Measured before the tab hides, for comparison once it returns.
        int colourWidth = main.findViewById(R.id.id_tv_color_change).getWidth();
        // Timer is open when the TX controller connects: the tab hides and Colour takes over.
        tap(main, R.id.id_ll_timing);
        // Waits out the bar's 200 ms guard before the connection forces its own switch to Colour.
        pauseBetweenTaps();
        // Ten seconds of looper time for scanning and connecting.
        AppHarness.idle(10);
        assertTrue(tx.connected);
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_timing).getVisibility());
        assertEquals(main.getString(R.string.string_tx_not_support_some_functions), ShadowToast.getTextOfLatestToast());
        assertEquals(ColorChangeFragment.class, shownTab(main));
        // The forced switch saves mode 0, the Colour tab's.
        assertEquals(0, CurrentModeBean.getSavedMode(main));

        // Once it drops, the tab comes back and the labels keep their widths.
        tx.dropLink();
        AppHarness.idle(0.2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_ll_timing).getVisibility());
        assertTrue(colourWidth > 0);
        // Compares the label's layout width with the width measured earlier, so the label must be
        // given back a fixed width equal to its old one.
        assertEquals(colourWidth, main.findViewById(R.id.id_tv_color_change).getLayoutParams().width);
    }

    @Test
    public void rotationKeepsTheScreenItsTabAndItsControllers() {
        MelkController melk = AppHarness.controllerInRange("MELK-OC21");
        AppHarness.grantBluetooth();
        ActivityController<MainActivity> controller = AppHarness.launch();
        MainActivity main = controller.get();
        AppHarness.idle(10);
        assertTrue(melk.connected);
        View palette = main.findViewById(R.id.id_palette);
        int portraitSide = palette.getWidth();
        tap(main, R.id.id_ll_mode);

        // +land adds the landscape qualifier to the current ones; configurationChange then
        // delivers it to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        AppHarness.idle(2);
        // assertSame shows that the activity handled the change itself and was not recreated.
        assertSame(main, controller.get());
        assertEquals(ModeFragment.class, shownTab(main));
        assertTrue(melk.connected);
        // ColorChangeFragment resized its palette for landscape.
        tap(main, R.id.id_ll_color_change);
        // The message shows both widths if the check fails.
        assertTrue(palette.getWidth() + " < " + portraitSide, palette.getWidth() < portraitSide);
    }

    static boolean shows(View view, int drawable) {
        Drawable background = view.getBackground();
        // Drawables from the same resource share a ConstantState, so equality means the background
        // was loaded from that resource. The view must have a background.
        return background.getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    private static AlertDialog openSkinDialog(MainActivity main) {
        main.findViewById(R.id.id_iv_setting).performClick();
        main.findViewById(R.id.id_ll_peeling).performClick();
        AppHarness.idle(0.5);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int which) {
        ListView list = dialog.getListView();
        // performItemClick needs a row view, built here from the adapter; which is passed as both
        // the position and the id.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
    }

    @Test
    public void skinIsSavedAndShownOnEveryScreen() {
        MainActivity main = AppHarness.launch().get();
        View content = main.findViewById(R.id.id_ll_con);
        assertTrue(shows(content, R.drawable.ic_bg));

        AlertDialog dialog = openSkinDialog(main);
        // Row 2 is the ic_girl skin, as the assertions below show.
        pick(dialog, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle(0.5);
        assertFalse(dialog.isShowing());
        assertTrue(shows(content, R.drawable.ic_girl));
        assertFalse(shows(content, R.drawable.ic_bg));

        // Another screen, opened from the drawer, and the next start show it too.
        main.findViewById(R.id.id_ll_about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        // Builds the About screen from the intent the drawer entry started.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(shows(aboutScreen.findViewById(R.id.id_ll_con), R.drawable.ic_girl));
        // A second launch reads the saved skin.
        MainActivity next = AppHarness.launch().get();
        assertTrue(shows(next.findViewById(R.id.id_ll_con), R.drawable.ic_girl));
    }

    @Test
    public void skinDialogCancelKeepsTheSkinAndReopensOnTheSavedOne() {
        // Skin 3 is stored before launch; the dialog's checked row must match it.
        CurrentModeBean.saveSkin(RuntimeEnvironment.getApplication(), 3);
        MainActivity main = AppHarness.launch().get();
        View content = main.findViewById(R.id.id_ll_con);
        assertTrue(shows(content, R.drawable.ic_boys));
        AlertDialog dialog = openSkinDialog(main);
        assertEquals(3, dialog.getListView().getCheckedItemPosition());
        pick(dialog, 1);
        // Cancel after picking row 1, so the pick must be neither applied nor saved.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHarness.idle(0.5);
        assertFalse(dialog.isShowing());
        assertTrue(shows(content, R.drawable.ic_boys));
        assertEquals(3, CurrentModeBean.getSkin(main));
    }
}
