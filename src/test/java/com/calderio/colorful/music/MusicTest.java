package com.calderio.colorful.music;

import static com.calderio.colorful.music.Sound.click;
import static com.calderio.colorful.music.Sound.image;
import static com.calderio.colorful.music.Sound.shown;
import static com.calderio.colorful.music.Sound.text;
import static com.calderio.colorful.music.Sound.touch;
import static com.calderio.colorful.music.Sound.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.service.PlayService;
import com.calderio.colorful.standin.MelkController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The Music tab plays the media store's songs through PlayService, and their spectrum drives the lights. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * The provider is registered under the media authority in setUp. Tests add songs before
     * launching so the app's first query finds them.
     */
    private Sound.MediaStoreProvider store;
    /**
     * Set when the bind made in playService() connects, and null until then.
     */
    private PlayService player;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            player = ((PlayService.PlayBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Before
    public void setUp() {
        Sound.newProcess();
        AppHarness.grantBluetooth();
        Sound.grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        store = Robolectric.setupContentProvider(Sound.MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        if (player != null) {
            // Unbinds only when a bind actually connected, since player is set only by
            // onServiceConnected.
            RuntimeEnvironment.getApplication().unbindService(connection);
        }
        Sound.closeAll();
    }

    @Test
    public void musicTabPlaysLocalSongsAndTheirSpectrumDrivesTheLights() {
        store.song("Autumn", "Ann", 240_000);
        store.song("Jingle", "Bob", 30_000);
        store.song("Blue", "Cid", 180_000);
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        MainActivity main = Sound.connectedMain();

        ListView list = openMusicTab(main);
        // Three songs go in but two are expected: the 30-second song is left out. Each row shows
        // title, artist and the length as mm:ss, for example 240 000 ms as 04:00.
        waitFor(() -> list.getCount() == 2);
        AppHarness.idle(0.5);
        assertEquals(List.of("Autumn", "Ann", "04:00", "Blue", "Cid", "03:00"), shown(list));

        click(main, R.id.id_iv_play_pause_music);
        // Play starts on the first listed song. After 3.1 s of idling the time reads 00:03, and
        // the button's icon changes to ic_play.
        AppHarness.idle(3.1);
        assertEquals("Autumn.mp3", text(main, R.id.id_tv_music_name));
        assertEquals("04:00", text(main, R.id.id_tv_music_total_time));
        assertEquals("00:03", text(main, R.id.id_tv_music_play_time));
        assertEquals(R.drawable.ic_play, image(main, R.id.id_iv_play_pause_music));

        // Next from the first listed song goes to Blue, the next listed one, so the unlisted song
        // is never reached.
        click(main, R.id.id_iv_play_next_music);
        assertEquals("Blue.mp3", text(main, R.id.id_tv_music_name));
        assertEquals("Cid", text(main, R.id.id_tv_music_info));
        click(main, R.id.id_iv_play_prev_music);
        assertEquals("Autumn.mp3", text(main, R.id.id_tv_music_name));
        // Clicking row 1 plays that row's song directly.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppHarness.idle(0.1);
        assertEquals("Blue.mp3", text(main, R.id.id_tv_music_name));

        // A tap at half the bar seeks to half of 180 000 ms, which is 90 s and shows as 01:30.
        touch(main.findViewById(R.id.id_sb_play_progress), 0.5f);
        AppHarness.idle(0.4);
        assertEquals("01:30", text(main, R.id.id_tv_music_play_time));

        // One click from the default mode gives random; in the next test two clicks give single.
        click(main, R.id.id_iv_play_mode);
        assertEquals(R.drawable.ic_random, image(main, R.id.id_iv_play_mode));

        spectrum(45, (byte) 5); // |sum| 225 of 450: half
        assertEquals(50, controller.amplitudeLevel);
        assertNotEquals(Color.BLACK, controller.amplitudeColor);
    }

    @Test
    public void playModesPauseAndLeavingTheTabDecideWhatPlays() {
        store.song("Alpha", "A", 61_000);
        store.song("Beta", "B", 62_000);
        store.song("Gamma", "C", 63_000);
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        MainActivity main = Sound.connectedMain();
        ListView list = openMusicTab(main);
        // All three songs are listed here because each is longer than a minute.
        waitFor(() -> list.getCount() == 3);

        // Loop: previous from the first song wraps to the last; a finished song goes on to the next.
        click(main, R.id.id_iv_play_prev_music);
        assertEquals("Gamma.mp3", text(main, R.id.id_tv_music_name));
        AppHarness.idle(63.5);
        assertEquals("Alpha.mp3", text(main, R.id.id_tv_music_name));
        // The first call binds to the service, which is still expected to be playing after the
        // automatic change of song.
        assertTrue(playService().isPlaying());

        // Pause keeps the place, and a paused song sends nothing; play goes on from there.
        AppHarness.idle(10);
        // The pause comes about 10 s into Alpha.
        click(main, R.id.id_iv_play_pause_music);
        assertEquals(R.drawable.ic_muisc_stop, image(main, R.id.id_iv_play_pause_music));
        int frames = controller.frames.size();
        // A frame captured while paused must not add anything to the controller's frame list.
        spectrum(45, (byte) 5);
        assertEquals(frames, controller.frames.size());
        AppHarness.idle(5);
        click(main, R.id.id_iv_play_pause_music);
        AppHarness.idle(1);
        // 10 s played before the pause, nothing during the 5 s paused, then 1 s after play: 00:11.
        assertEquals("00:11", text(main, R.id.id_tv_music_play_time));

        // A silent spectrum sends black at the lowest level.
        spectrum(0, (byte) 0);
        assertEquals(5, controller.amplitudeLevel);
        assertEquals(Color.BLACK, controller.amplitudeColor);

        // Single: next and the song's end play the same song again.
        click(main, R.id.id_iv_play_mode);
        click(main, R.id.id_iv_play_mode);
        assertEquals(R.drawable.ic_playone, image(main, R.id.id_iv_play_mode));
        // In single mode, next keeps Alpha. After 61.5 s, Alpha's 61 000 ms end has passed and the
        // song has started over, so the time reads 00:00.
        click(main, R.id.id_iv_play_next_music);
        AppHarness.idle(61.5);
        assertEquals("Alpha.mp3", text(main, R.id.id_tv_music_name));
        assertEquals("00:00", text(main, R.id.id_tv_music_play_time));

        // Leaving the tab pauses the music.
        Sound.tab(main, R.id.id_ll_color_change);
        // The service is expected to stop playing once another tab is chosen.
        assertFalse(playService().isPlaying());
    }

    @Test
    public void untaggedSongsShowAnUnknownArtist() {
        // Both a null artist and the media store's <unknown> value are expected to show as Unknown
        // artist.
        store.song("Field", null, 90_000);
        store.song("Ocean", "<unknown>", 95_000);
        // No controller is needed to list songs, so a plain launch is enough.
        MainActivity main = Sound.launch();
        ListView list = openMusicTab(main);
        waitFor(() -> list.getCount() == 2);
        AppHarness.idle(0.5);
        assertEquals(List.of("Field", "Unknown artist", "01:30", "Ocean", "Unknown artist", "01:35"), shown(list));
    }

    @Test
    public void aMediaStoreWithoutAnswerEndsTheLoading() {
        // With no rows the provider returns a null cursor. The test waits for the query, then for
        // the loading view to disappear, and expects a visible empty list.
        MainActivity main = Sound.launch();
        ListView list = openMusicTab(main);
        View loading = main.findViewById(R.id.id_ll_music_list_loading);
        waitFor(() -> store.asked);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, list.getCount());
    }

    private static ListView openMusicTab(MainActivity main) {
        // Goes through the tab helper so the tap respects the bar's 200 ms gap.
        Sound.tab(main, R.id.id_ll_music);
        return main.findViewById(R.id.id_lv_music_list);
    }

    /** The player service the Music tab is bound to; the test holds it until its end. */
    private PlayService playService() {
        // Binds once, using an explicit intent with the service's action and this app's package;
        // the short idle lets onServiceConnected run and set player.
        if (player == null) {
            Context app = RuntimeEnvironment.getApplication();
            app.bindService(new Intent("wl.action.service.PlayService").setPackage(app.getPackageName()), connection,
                    Context.BIND_AUTO_CREATE);
            AppHarness.idle(0.05);
        }
        return player;
    }

    /** The visualizer on the player captures one FFT frame: count bytes of value, the rest zero. */
    private void spectrum(int count, byte value) {
        // The visualizer is a private field of the service, read by reflection. Its shadow lets
        // the test decide which FFT bytes are captured.
        ShadowVisualizer visualizer = shadowOf((Visualizer) ReflectionHelpers.getField(playService(), "visualizer"));
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                for (int i = 0; i < count; i++) {
                    fft[i] = value;
                }
                return Visualizer.SUCCESS;
            }
        });
        // Triggers one capture, then idles so the app can turn it into a frame for the controller.
        visualizer.triggerDataCapture();
        AppHarness.idle(0.05);
    }
}
