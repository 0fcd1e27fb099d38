package com.calderio.colorful.music;

import static com.calderio.colorful.music.Sound.click;
import static com.calderio.colorful.music.Sound.image;
import static com.calderio.colorful.music.Sound.text;
import static com.calderio.colorful.music.Sound.touch;
import static com.calderio.colorful.music.Sound.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.Manifest;
import android.graphics.Color;
import android.view.View;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.standin.MelkController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The Mic tab sends the phone microphone's loudness, and sets a controller's own microphone. */
@RunWith(RobolectricTestRunner.class)
public class MicTest {
    /** A quiet room, 20 dB. */
    private static final int QUIET = 10;
    /** Music, 80 dB: 60 dB above the quiet room's noise floor. */
    private static final int LOUD = 10_000;
    /**
     * The radio buttons are listed in the order of the effect numbers the controller records, so
     * clicking EQ_MODES[i] is expected to set micEq to i; id_rb_rhythm is 1 and id_rb_spectrum_two
     * is 6.
     */
    private static final int[] EQ_MODES = {R.id.id_rb_energic, R.id.id_rb_rhythm, R.id.id_rb_spectrum,
            R.id.id_rb_rolling, R.id.id_rb_energic_two, R.id.id_rb_rhythm_two, R.id.id_rb_spectrum_two,
            R.id.id_rb_rolling_two};

    /**
     * Created in setUp, so it is installed as the recorder source before any screen starts
     * recording; tests change its amplitude while recording runs.
     */
    private Sound.Microphone mic;

    @Before
    public void setUp() {
        Sound.newProcess();
        Sound.grant(Manifest.permission.RECORD_AUDIO);
        mic = new Sound.Microphone(QUIET);
    }

    @After
    public void tearDown() {
        // Closes every screen the Sound helpers opened, last first, and then idles.
        Sound.closeAll();
    }

    @Test
    public void micTabSendsTheLoudnessAndSetsTheControllersOwnMic() {
        MelkController controller = AppHarness.controllerInRange("MELK-OT10");
        MainActivity main = Sound.connectedMain();
        Sound.tab(main, R.id.id_ll_streaming);

        // Once the room's noise floor is learnt, a quiet room sends black.
        waitFor(() -> controller.amplitudeLevel == 0);
        assertEquals(Color.BLACK, controller.amplitudeColor);
        mic.amplitude = LOUD;
        // With the noise floor at 20 dB and the room at 80 dB, the level the test expects is 80 -
        // 20 = 60.
        waitFor(() -> controller.amplitudeLevel == 60);
        assertNotEquals(Color.BLACK, controller.amplitudeColor);
        AppHarness.idle(0.1);
        // Brightness 95 is 60 dB out of the 63 dB span from 20 to 83 dB (60 / 63 ≈ 0.95). The
        // short idle lets the text catch up with the last reading.
        assertEquals("Brightness=95\nDB=80", text(main, R.id.id_tv_recording_db));
        // The drawn values are private fields of the progress view and the voice view, so they are
        // read by reflection.
        assertEquals(95, (int) ReflectionHelpers.getField(main.findViewById(R.id.id_cpv_amplitude), "progress"));
        assertEquals(95, (int) ReflectionHelpers.getField(main.findViewById(R.id.id_vlv_voice), "volume"));

        // The controller's own microphone: on, its 8 effects and its sensitivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_rg_top).getVisibility());
        // Switching to the controller's own microphone turns it on, and effect 3 is sent before
        // any effect is picked.
        click(main, R.id.id_rb_external_mic);
        assertEquals(1, controller.micOn);
        assertEquals(3, controller.micEq);
        for (int eq = 0; eq < EQ_MODES.length; eq++) {
            click(main, EQ_MODES[eq]);
            assertEquals(eq, controller.micEq);
        }
        // Sensitivity goes from its expected start of 50 up to 51, jumps to 80 with a tap at 80%
        // of the bar, then steps down to 79. Each change reaches the controller at once.
        click(main, R.id.id_iv_sensitive_add);
        assertEquals(51, controller.micSensitivity);
        touch(main.findViewById(R.id.id_sb_sensitive), 0.8f);
        assertEquals(80, controller.micSensitivity);
        assertEquals("80", text(main, R.id.id_tv_sensitive));
        click(main, R.id.id_iv_sensitive_sub);
        assertEquals(79, controller.micSensitivity);
        click(main, R.id.id_rb_phone_mic);
        assertEquals(0, controller.micOn);
    }

    @Test
    public void pauseTheOwnMicAndLeavingTheTabDecideWhatIsSent() {
        MelkController controller = AppHarness.controllerInRange("MELK-OB21");
        MainActivity main = Sound.connectedMain();
        Sound.tab(main, R.id.id_ll_streaming);
        // This starts the same way as the first test: level 0 in the quiet room, then 60 once the
        // amplitude is loud.
        waitFor(() -> controller.amplitudeLevel == 0);
        mic.amplitude = LOUD;
        waitFor(() -> controller.amplitudeLevel == 60);

        // Paused, the phone mic sends nothing; playing again, it sends.
        click(main, R.id.id_iv_start_recording);
        assertEquals(R.drawable.ic_microphone_normal, image(main, R.id.id_iv_start_recording));
        // 400 ms of real time with no amplitude frame shows that the pause stopped sending; the
        // icon check alone would not show this.
        assertEquals(0, amplitudesDuring(controller, 400));
        click(main, R.id.id_iv_start_recording);
        // After play, the test polls in 100 ms windows until one of them holds a frame, so a slow
        // first frame does not fail it.
        waitFor(() -> amplitudesDuring(controller, 100) > 0);

        // Away from the tab nothing is sent; back on it, the loudness is sent again.
        Sound.tab(main, R.id.id_ll_color_change);
        assertEquals(0, amplitudesDuring(controller, 400));
        Sound.tab(main, R.id.id_ll_streaming);
        waitFor(() -> amplitudesDuring(controller, 100) > 0);

        // The controller's own mic: no phone loudness; pause turns it off, play on with its effect.
        click(main, R.id.id_rb_external_mic);
        // With the own microphone chosen, the phone's loudness is no longer sent, even though the
        // tab is still showing.
        click(main, R.id.id_rb_spectrum_two);
        assertEquals(0, amplitudesDuring(controller, 400));
        click(main, R.id.id_iv_start_recording);
        assertEquals(0, controller.micOn);
        // An effect picked while paused is not sent: micEq still shows 6 from id_rb_spectrum_two.
        // Pressing play then sends micOn 1 together with the new effect 1.
        click(main, R.id.id_rb_rhythm);
        assertEquals(6, controller.micEq);
        click(main, R.id.id_iv_start_recording);
        assertEquals(1, controller.micOn);
        assertEquals(1, controller.micEq);

        // Back on the tab, the controller's mic is set again.
        Sound.tab(main, R.id.id_ll_color_change);
        // Setting both to -1 means the asserts below pass only if returning to the tab sends both
        // values again.
        controller.micOn = -1;
        controller.micEq = -1;
        Sound.tab(main, R.id.id_ll_streaming);
        assertEquals(1, controller.micOn);
        assertEquals(1, controller.micEq);
    }

    @Test
    public void aControllerWithoutItsOwnMicShowsOnlyThePhoneMic() {
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        MainActivity main = Sound.connectedMain();
        Sound.tab(main, R.id.id_ll_streaming);
        // This controller gets no source switch and no own-mic options, only the phone-mic voice
        // view, and it still receives the loudness.
        assertEquals(View.GONE, main.findViewById(R.id.id_rg_top).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_ll_external_mic_options).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_fl_vlv_voice).getVisibility());
        waitFor(() -> controller.amplitudeLevel == 0);
        mic.amplitude = LOUD;
        waitFor(() -> controller.amplitudeLevel == 60);
    }

    /** The amplitude frames the controller received. */
    private static int amplitudes(MelkController controller) {
        int count = 0;
        // toArray gives a snapshot, so frames added while counting do not change this pass.
        for (byte[] frame : controller.frames.toArray(new byte[0][])) {
            // Frames whose third byte is 0x06 are the ones counted as amplitude frames.
            if (frame[2] == 0x06) {
                count++;
            }
        }
        return count;
    }

    /** The amplitude frames the controller receives during the next ms milliseconds. */
    private static int amplitudesDuring(MelkController controller, long ms) {
        // Counts the frames before and after a wall-clock window. In between, the main looper is
        // idled in short steps and the sleep gives background threads time to run.
        int before = amplitudes(controller);
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            AppHarness.idle(0.05);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
        return amplitudes(controller) - before;
    }
}
