package com.calderio.colorful.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.fragment.ColorChangeFragment;
import com.calderio.colorful.standin.MelkController;
import com.calderio.colorful.views.RainbowPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The Colour tab, against a colour-temperature controller (MELK-OC) and a white-channel
 * one (MELK-OE), or a plain RGB one. Robolectric's default (legacy) graphics decode the palette
 * PNGs' real pixels, so the disc, temperature and white palettes sample true colours without
 * native graphics (whose runtime has no Linux Arm build).
 */
@RunWith(RobolectricTestRunner.class)
public class ColorTabTest {
    private MelkController controller;
    private MelkController white;
    private MainActivity main;
    private View tab;
    private RainbowPalette palette;
    private ActivityController<MainActivity> activity;

    private void start(String... names) {
        controller = AppHarness.controllerInRange(names[0]);
        // A second controller with its own address, used only in two-name starts.
        white = names.length > 1 ? new MelkController(names[1], "C0:FF:EE:00:00:02").inRange() : null;
        AppHarness.grantBluetooth();
        AppHarness.freshProcess();
        show(AppHarness.launch());
        // Every check reads what the controllers received, so all of them must be connected before
        // the first touch.
        Ui.awaitConnected(white == null ? new MelkController[]{controller} : new MelkController[]{controller, white});
    }

    private void show(ActivityController<MainActivity> launched) {
        activity = launched;
        main = launched.get();
        tab = Ui.fragmentView(main, ColorChangeFragment.class);
        palette = tab.findViewById(R.id.id_palette);
    }

    /** A touch at (fx, fy), as fractions of the palette's size. */
    private void touch(float fx, float fy) {
        // Fractions keep the touches independent of the palette's laid-out size.
        Ui.tap(palette, palette.getWidth() * fx, palette.getHeight() * fy);
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        AppHarness.idle(0.3);
    }

    private View swatch(int selectorId, int index) {
        // The selector's first child holds the swatches. The index counts from 0.
        return ((ViewGroup) ((ViewGroup) tab.findViewById(selectorId)).getChildAt(0)).getChildAt(index);
    }

    private static int shown(View swatch) {
        // The colour last set on the swatch's background, which is what the swatch shows.
        return shadowOf((GradientDrawable) swatch.getBackground()).getLastSetColor();
    }

    private String readout() {
        return ((TextView) tab.findViewById(R.id.id_tv_r)).getText() + "," + ((TextView) tab.findViewById(R.id.id_tv_g)).getText()
                + "," + ((TextView) tab.findViewById(R.id.id_tv_b)).getText();
    }

    private static String rgb(MelkController c) {
        return c.red + "," + c.green + "," + c.blue;
    }

    /** The colour of the palette image under (fx, fy) of the view: the disc fills 0.9 of it. */
    private static int imageColour(String png, float fx, float fy) throws IOException {
        BufferedImage image = ImageIO.read(new File("src/main/res/drawable/" + png));
        // The disc sits inside a 0.05 margin. For example, fx 0.7 gives (0.7 - 0.05) / 0.9 = 0.72
        // of the width, which is x 361 in a 500-pixel image.
        int x = (int) ((fx - 0.05f) / 0.9f * image.getWidth());
        int y = (int) ((fy - 0.05f) / 0.9f * image.getHeight());
        return image.getRGB(x, y);
    }

    private static void assertNear(int expected, MelkController c) {
        String message = "expected about " + Integer.toHexString(expected) + ", got " + rgb(c);
        // The tolerance of 12 per channel allows small differences between the sampled view and
        // the source pixel.
        assertTrue(message, Math.abs(Color.red(expected) - c.red) <= 12);
        assertTrue(message, Math.abs(Color.green(expected) - c.green) <= 12);
        assertTrue(message, Math.abs(Color.blue(expected) - c.blue) <= 12);
    }

    @Test
    public void colourTab() throws IOException {
        start("MELK-OC21", "MELK-OE07");

        // The ring: two touches, two colours, at both controllers and on the readout.
        touch(0.9f, 0.5f);
        assertEquals("0,255,0", rgb(controller));
        // Both connected controllers receive the same colour.
        assertEquals("0,255,0", rgb(white));
        assertEquals("0,255,0", readout());
        touch(0.5f, 0.9f);
        assertEquals("0,128,255", rgb(controller));

        // The disc: the colour of the wheel image under the finger.
        click(R.id.id_change_mode);
        touch(0.7f, 0.5f);
        assertNear(imageColour("ic_big_solorwheel.png", 0.7f, 0.5f), controller);
        String first = rgb(controller);
        touch(0.5f, 0.3f);
        assertNear(imageColour("ic_big_solorwheel.png", 0.5f, 0.3f), controller);
        assertNotEquals(first, rgb(controller));

        // Colour temperature: the angle from 0.01 to 6.26 rad is the cold share; the top is 3/4 turn.
        click(R.id.id_change_mode);
        touch(0.5f, 0.1f);
        // The top is 3/4 turn, or 4.71 rad. (4.71 - 0.01) / 6.25 = 0.75, so cold is 75 and warm is
        // 25.
        assertEquals(25, controller.warm);
        assertEquals(75, controller.cold);

        // White: half a turn is half the level.
        click(R.id.id_change_mode);
        touch(0.1f, 0.5f);
        // The left point is half a turn, so the level is 50.
        assertEquals(50, white.white);
        click(R.id.id_change_mode);
        // Four presses bring the palette back to the ring.
        assertEquals(RainbowPalette.MODE1, palette.getMode());

        // A classic swatch sends its colour.
        swatch(R.id.id_color_default_select, 3).performClick();
        assertEquals("255,0,0", rgb(controller));
        assertEquals("255,0,0", readout());

        // The R/G/B readout opens the RGB dialog; OK sends its colour.
        click(R.id.id_ll_rgb_adjust);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RGBAdjustDialogFragment");
        dialog.requireDialog().findViewById(R.id.id_fl_g_plus).performClick();
        dialog.requireDialog().findViewById(R.id.id_cb_ok).performClick();
        AppHarness.idle(0.3);
        // G plus adds one to the red swatch's 255,0,0.
        assertEquals("255,1,0", rgb(controller));
        assertEquals("255,1,0", readout());

        // Brightness: -, + and the bar, on the RGB channel (1).
        SeekBar bar = tab.findViewById(R.id.id_sb_brightness_change);
        int level = bar.getProgress();
        click(R.id.id_iv_reduce);
        // Each minus or plus moves the brightness by exactly one step.
        assertEquals(level - 1, controller.brightness);
        click(R.id.id_iv_add);
        assertEquals(level, controller.brightness);
        assertEquals(1, controller.brightnessChannel);
        Ui.slide(bar, 0.25f);
        // The slide goes to 0.25 of a 0..100 bar, with slack for where it lands.
        assertTrue(bar.getProgress() > 20 && bar.getProgress() < 30);
        assertEquals(bar.getProgress(), controller.brightness);

        // The channel switch turns the RGB channel off and on again (type 1: RGB of a CCT/W set).
        click(R.id.id_sb_rgbw_onoff);
        int rgbOn = controller.rgbOn;
        assertEquals(1, controller.channelType);
        click(R.id.id_sb_rgbw_onoff);
        // rgbOn is 0 or 1, so a second press restores the first value, whichever it was.
        assertEquals(1 - rgbOn, controller.rgbOn);

        // A custom swatch sends its colour; a touch recolours it, and it keeps that colour in a new process.
        View custom = swatch(R.id.id_color_customized_select, 1);
        custom.performClick();
        // This is custom swatch 1's colour before any recolouring.
        assertEquals("238,0,245", rgb(controller));
        touch(0.5f, 0.9f);
        // A palette touch while a custom swatch is selected recolours that swatch.
        assertEquals(Color.rgb(0, 128, 255), shown(custom));
        AppHarness.finish(activity);
        AppHarness.freshProcess();
        show(AppHarness.launch());
        // The new process can only know this colour from saved state.
        assertEquals(Color.rgb(0, 128, 255), shown(swatch(R.id.id_color_customized_select, 1)));
    }

    @Test
    public void aPlainRgbControllerGetsRgbFromEveryPaletteAndItsSwitchSetsAllChannels() throws IOException {
        start("MELK-OG23");
        click(R.id.id_change_mode);
        click(R.id.id_change_mode);
        touch(0.5f, 0.1f);
        // A plain RGB controller gets the temperature palette's image colour as RGB.
        assertNear(imageColour("temprature_l.png", 0.5f, 0.1f), controller);
        click(R.id.id_change_mode);
        touch(0.3f, 0.5f);
        assertNear(imageColour("black_l.png", 0.3f, 0.5f), controller);
        assertEquals(-1, controller.warm);
        // -1 means never set: no warm or white level was sent.
        assertEquals(-1, controller.white);

        click(R.id.id_sb_rgbw_onoff);
        // Type 0 switches every channel at once, so W and CCT follow RGB.
        assertEquals(0, controller.channelType);
        assertEquals(controller.rgbOn, controller.wOn);
        assertEquals(controller.rgbOn, controller.cctOn);
        click(R.id.id_change_mode);
        // The same holds from the white palette.
        click(R.id.id_sb_rgbw_onoff);
        assertEquals(0, controller.channelType);
        assertEquals(controller.rgbOn, controller.wOn);
        assertEquals(controller.rgbOn, controller.cctOn);
    }

    @Test
    public void theCctAndWSwatchesRecallTheirLevelAndTheControlsFollowThePalettesChannel() {
        start("MELK-OC21", "MELK-OE07");
        View rgbReadout = tab.findViewById(R.id.id_ll_rgb_adjust);

        // Swatch 4 (CCT): the temperature palette, its last touch recalled; brightness and switch on channel 3.
        swatch(R.id.id_color_customized_select, 4).performClick();
        assertEquals(RainbowPalette.MODE3, palette.getMode());
        // The R/G/B readout is hidden on the temperature palette.
        assertEquals(View.INVISIBLE, rgbReadout.getVisibility());
        touch(0.5f, 0.1f);
        // Kept to compare with the frame sent when the swatch is chosen again.
        byte[] temperature = controller.lastFrame();
        assertEquals(75, controller.cold);
        swatch(R.id.id_color_default_select, 0).performClick();
        assertEquals(RainbowPalette.MODE1, palette.getMode());
        assertEquals(View.VISIBLE, rgbReadout.getVisibility());
        assertEquals("255,255,0", rgb(controller));
        swatch(R.id.id_color_customized_select, 4).performClick();
        // Reselecting swatch 4 resends the last temperature touch unchanged.
        assertArrayEquals(temperature, controller.lastFrame());
        click(R.id.id_iv_reduce);
        // Channel 3 applies while the temperature palette is shown, and 1 on the RGB palettes.
        assertEquals(3, controller.brightnessChannel);
        click(R.id.id_sb_rgbw_onoff);
        assertEquals(3, controller.channelType);

        // Swatch 5 (W): the white palette, likewise on channel 2.
        swatch(R.id.id_color_customized_select, 5).performClick();
        assertEquals(RainbowPalette.MODE4, palette.getMode());
        touch(0.1f, 0.5f);
        byte[] level = white.lastFrame();
        assertEquals(50, white.white);
        swatch(R.id.id_color_default_select, 1).performClick();
        swatch(R.id.id_color_customized_select, 5).performClick();
        assertArrayEquals(level, white.lastFrame());
        click(R.id.id_iv_reduce);
        // Channel 2 applies on the white palette.
        assertEquals(2, white.brightnessChannel);
        click(R.id.id_sb_rgbw_onoff);
        assertEquals(2, white.channelType);

        // From a swatch the palette goes back to the RGB palette last used: here the disc.
        click(R.id.id_change_mode);
        click(R.id.id_change_mode);
        // From the white palette, two presses give the ring and then the disc.
        assertEquals(RainbowPalette.MODE2, palette.getMode());
        swatch(R.id.id_color_customized_select, 4).performClick();
        swatch(R.id.id_color_default_select, 2).performClick();
        // The default swatch returns to the disc, the last RGB palette used, not to the ring.
        assertEquals(RainbowPalette.MODE2, palette.getMode());
        assertEquals("0,255,255", rgb(controller));

        // In a new process, a touch of the disc keeps the other swatches' saved levels.
        AppHarness.finish(activity);
        AppHarness.freshProcess();
        controller.clock = null;
        white.clock = null;
        show(AppHarness.launch());
        Ui.awaitConnected(controller, white);
        // A disc touch must not overwrite the saved temperature or white level.
        touch(0.3f, 0.5f);
        swatch(R.id.id_color_customized_select, 5).performClick();
        AppHarness.idle(0.3);
        // The W swatch still sends the level touched in the old process.
        assertArrayEquals(level, white.lastFrame());
    }

    @Test
    public void limitsAndCancelSendNothing() {
        start("MELK-OG23");
        SeekBar bar = tab.findViewById(R.id.id_sb_brightness_change);
        Ui.slide(bar, 0f);
        assertEquals(0, controller.brightness);
        int frames = controller.frames.size();
        click(R.id.id_iv_reduce);
        // At 0 the minus sends no frame.
        assertEquals(frames, controller.frames.size());
        Ui.slide(bar, 1f);
        assertEquals(100, controller.brightness);
        frames = controller.frames.size();
        click(R.id.id_iv_add);
        // At 100 the plus sends no frame either.
        assertEquals(frames, controller.frames.size());

        // The RGB dialog keeps each channel within 0..255; Cancel sends nothing, and it opens again.
        swatch(R.id.id_color_default_select, 4).performClick();
        frames = controller.frames.size();
        click(R.id.id_ll_rgb_adjust);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RGBAdjustDialogFragment");
        dialog.requireDialog().findViewById(R.id.id_fl_r_minus).performClick();
        dialog.requireDialog().findViewById(R.id.id_cb_cancel).performClick();
        AppHarness.idle(0.3);
        // Cancel sent no frame.
        assertEquals(frames, controller.frames.size());
        click(R.id.id_ll_rgb_adjust);
        dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RGBAdjustDialogFragment");
        dialog.requireDialog().findViewById(R.id.id_fl_r_minus).performClick();
        dialog.requireDialog().findViewById(R.id.id_fl_g_plus).performClick();
        dialog.requireDialog().findViewById(R.id.id_cb_ok).performClick();
        AppHarness.idle(0.3);
        assertEquals("0,255,0", rgb(controller));
        // Only one frame was sent, for OK. The presses inside the dialog send nothing.
        assertEquals(frames + 1, controller.frames.size());
    }
}
