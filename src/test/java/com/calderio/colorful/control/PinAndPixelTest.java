/*
 * Drives the app's pin-order and pixel-count settings through its UI under Robolectric and checks
 * what the connected controller received. Each test calls start(), which connects one controller
 * and opens the settings drawer. The helpers then work one of three surfaces: the drawer's pin
 * dialog and its picker, PinSequenceActivity's three-by-three grid, or the pixel input dialog.
 * Results are read back from the controller's pins, pixels and frames fields. Comparing the frame
 * count before and after an action shows whether anything was sent at all.
 */
package com.calderio.colorful.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.activity.PinSequenceActivity;
import com.calderio.colorful.standin.MelkController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The pin sequence (the drawer's dialog and PinSequenceActivity) and the pixel count. */
@RunWith(RobolectricTestRunner.class)
public class PinAndPixelTest {
    /** The grid's cells: row R, G, B; column = pin 1..3. */
    private static final int[][] CELLS = {
            {R.id.id_iv_pin_r00, R.id.id_iv_pin_r01, R.id.id_iv_pin_r02},
            {R.id.id_iv_pin_r10, R.id.id_iv_pin_r11, R.id.id_iv_pin_r12},
            {R.id.id_iv_pin_r20, R.id.id_iv_pin_r21, R.id.id_iv_pin_r22}};
    /**
     * Pressed-state drawables of the grid, indexed by row like CELLS, so DOWN[row] tells whether
     * CELLS[row][0] is the current first-pin choice.
     */
    private static final int[] DOWN = {R.drawable.ic_pin_r_down, R.drawable.ic_pin_g_down, R.drawable.ic_pin_b_down};
    /**
     * Display views for pins 1 to 3, in pin order; shownOrder reads one letter from each.
     */
    private static final int[] PINS = {R.id.id_iv_pin_sequence_display_r, R.id.id_iv_pin_sequence_display_g,
            R.id.id_iv_pin_sequence_display_b};

    /**
     * Set by start(); its pins, pixels and frames fields record what the app sent, and every test
     * reads its result from them.
     */
    private MelkController controller;
    private MainActivity main;

    /**
     * The controller is put in range and Bluetooth granted before freshProcess and launch, and the
     * drawer is opened only after awaitConnected sees the link and clock set, so each test begins
     * connected with the drawer open.
     */
    private void start() {
        controller = AppHarness.controllerInRange("MELK-OG23");
        AppHarness.grantBluetooth();
        AppHarness.freshProcess();
        main = AppHarness.launch().get();
        Ui.awaitConnected(controller);
        main.findViewById(R.id.id_iv_setting).performClick();
        AppHarness.idle(0.5);
    }

    /**
     * Joins the three pin values into one string; for a sent order G, R, B it reads "213", one
     * digit per pin.
     */
    private String pins() {
        return "" + controller.pins[0] + controller.pins[1] + controller.pins[2];
    }

    // --- the drawer's dialog

    private DialogFragment openPinDialog() {
        main.findViewById(R.id.id_ll_pin_sequence).performClick();
        AppHarness.idle(0.5);
        // Null if no fragment with this tag was added, in which case callers fail on their first
        // use of it.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PinSequenceDialogFragment");
    }

    /** A tap rows below the centre row of the dialog's picker (5 rows shown). */
    private static void tapRow(DialogFragment dialog, int rows) {
        View picker = dialog.requireDialog().findViewById(R.id.id_pickerScrollView_pin_sequence);
        // The y fraction is 0.5 + rows / 5, one fifth of the height per row below the middle; rows
        // = 2 gives 0.9 of the height, the centre of the bottom shown row.
        Ui.tap(picker, picker.getWidth() / 2f, picker.getHeight() * (0.5f + rows / 5f));
    }

    private static void ok(DialogFragment dialog) {
        dialog.requireDialog().findViewById(R.id.id_tv_mode_set_ok).performClick();
        AppHarness.idle(0.5);
    }

    // --- PinSequenceActivity

    private PinSequenceActivity openPinScreen() {
        return Robolectric.buildActivity(PinSequenceActivity.class, new Intent(main, PinSequenceActivity.class)).setup().get();
    }

    private static int image(ImageView view) {
        // Robolectric records the resource id each drawable was created from; comparing it to
        // drawable ids is how these tests read which image a cell or pin shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The colour row shown at each pin, or -1: "RGB"-style letters, '-' for none. */
    private static String shownOrder(PinSequenceActivity screen) {
        int[] shown = {R.drawable.ic_pin_sequence_pr, R.drawable.ic_pin_sequence_pg, R.drawable.ic_pin_sequence_pb};
        StringBuilder order = new StringBuilder();
        for (int pin : PINS) {
            int id = image(screen.findViewById(pin));
            // Any other drawable, such as an empty pin, maps to '-'.
            order.append(id == shown[0] ? 'R' : id == shown[1] ? 'G' : id == shown[2] ? 'B' : '-');
        }
        return order.toString();
    }

    /** Deselects the first pin's colour, if an earlier visit left one: that clears the whole order. */
    private static void clearOrder(PinSequenceActivity screen) {
        // Only the first column is checked, since deselecting the first pin clears the later ones;
        // the assertion below fails if that does not hold.
        for (int row = 0; row < 3; row++) {
            ImageView cell = screen.findViewById(CELLS[row][0]);
            if (image(cell) == DOWN[row]) {
                cell.performClick();
            }
        }
        assertEquals("---", shownOrder(screen));
    }

    private static void choose(PinSequenceActivity screen, String order) {
        for (int pin = 0; pin < 3; pin++) {
            // The letter's position in "RGB" picks the row: for "GRB", pin 1 clicks row 1, pin 2
            // row 0 and pin 3 row 2.
            screen.findViewById(CELLS["RGB".indexOf(order.charAt(pin))][pin]).performClick();
        }
    }

    private static void pressSend(PinSequenceActivity screen) {
        View send = screen.findViewById(R.id.id_iv_pin_sequence_send);
        long t = SystemClock.uptimeMillis();
        // A down and an up 100 ms apart at (5, 5), both with downTime t, instead of performClick;
        // the idle after them lets the press be handled.
        send.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHarness.idle(0.1);
    }

    // --- the pixel dialog

    private void enterPixels(String text, int button) {
        main.findViewById(R.id.id_ll_pixel).performClick();
        // The dialog opened by the click above is the latest one Robolectric has shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_et_input)).setText(text);
        dialog.getButton(button).performClick();
        AppHarness.idle(0.3);
    }

    @Test
    public void pinSequenceDialog() {
        start();
        DialogFragment dialog = openPinDialog();
        // Two rows below the centre, then OK, gives the order "213".
        tapRow(dialog, 2);
        ok(dialog);
        assertEquals("213", pins());
    }

    @Test
    public void pinSequenceScreen() {
        start();
        PinSequenceActivity screen = openPinScreen();
        clearOrder(screen);
        choose(screen, "GRB");
        assertEquals("GRB", shownOrder(screen));
        pressSend(screen);
        assertEquals("213", pins());
        // The screen does not finish at once after a send, so the test idles 0.6 s before
        // checking.
        AppHarness.idle(0.6);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pixelCount() {
        start();
        enterPixels("300", DialogInterface.BUTTON_POSITIVE);
        assertEquals(300, controller.pixels);
    }

    @Test
    public void thePinDialogOpensAtTheOrderLastSent() {
        start();
        DialogFragment dialog = openPinDialog();
        // Three rows down gives "231"; the later one-row tap gives "312", which holds only if the
        // picker reopened at "231" rather than at its first position.
        tapRow(dialog, 3);
        ok(dialog);
        assertEquals("231", pins());
        int frames = controller.frames.size();
        // Reopening and confirming with no tap sends exactly one more frame, equal to the frame
        // that set "231".
        ok(openPinDialog());
        assertEquals(frames + 1, controller.frames.size());
        assertArrayEquals(controller.frames.get(frames - 1), controller.lastFrame());
        dialog = openPinDialog();
        tapRow(dialog, 1);
        ok(dialog);
        assertEquals("312", pins());
    }

    @Test
    public void thePinScreenSendsOnlyAWholeOrderOfThreeColours() {
        start();
        PinSequenceActivity screen = openPinScreen();
        clearOrder(screen);
        int frames = controller.frames.size();
        // With the order cleared, a send adds no frame; the count is checked only after the
        // partial order is tried too.
        pressSend(screen);
        screen.findViewById(CELLS[0][0]).performClick();
        // Red is already pin 1's colour, so choosing it for pin 2 is refused and the display stays
        // "R--".
        screen.findViewById(CELLS[0][1]).performClick();
        assertEquals("R--", shownOrder(screen));
        screen.findViewById(CELLS[1][1]).performClick();
        // Only two pins are set, so again nothing is sent and the screen stays open.
        pressSend(screen);
        assertEquals(frames, controller.frames.size());
        assertFalse(screen.isFinishing());

        // A new first colour clears the pins after it.
        screen.findViewById(CELLS[2][0]).performClick();
        assertEquals("B--", shownOrder(screen));
        screen.findViewById(CELLS[0][1]).performClick();
        screen.findViewById(CELLS[1][2]).performClick();
        pressSend(screen);
        // B, R, G maps to "312", each digit being the colour's row 1 to 3.
        assertEquals("312", pins());

        // The screen opens again at that order.
        assertEquals("BRG", shownOrder(openPinScreen()));
    }

    @Test
    public void onlyPixelCountsFrom10To1000AreSent() {
        start();
        int frames = controller.frames.size();
        // Empty text, values below 10 and values above 1000 are each turned down, as is 500 on the
        // negative button; none of them adds a frame.
        for (String text : new String[]{"", "0", "9", "1001", "12345"}) {
            enterPixels(text, DialogInterface.BUTTON_POSITIVE);
        }
        enterPixels("500", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(frames, controller.frames.size());
        // Both bounds, 10 and 1000, are accepted.
        enterPixels("10", DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, controller.pixels);
        enterPixels("1000", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1000, controller.pixels);
    }
}
