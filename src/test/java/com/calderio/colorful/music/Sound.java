package com.calderio.colorful.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.data.MusicControl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Test helpers for music, the microphone and L-Music: the phone's media store and microphone, and waiting. */
final class Sound {
    /**
     * Every screen a helper opens, so closeAll can destroy the ones a test left open.
     */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    private Sound() {
    }

    /** The phone's media store: the audio rows a run puts in it; with none, it answers no cursor. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The columns the app reads; each song row fills them in this order.
         */
        private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE};
        private final List<Object[]> rows = new ArrayList<>();
        /**
         * Volatile, because query may run on a thread other than the test's while waitFor polls.
         */
        volatile boolean asked;

        /** A song file of that length, which the phone's player can open. */
        void song(String title, String artist, int durationMs) {
            // The same path is the player's data source key, so the row and the media info must
            // match.
            String path = "/storage/emulated/0/Music/" + title + ".mp3";
            // Ids start at 1 and follow insertion order; IS_MUSIC is 1 for every row.
            rows.add(new Object[]{rows.size() + 1, 1, path, durationMs, "audio/mpeg", title, artist, "Album", 1,
                    title + ".mp3", 4_000_000});
            // Registers the length with the shadow player; without it the player cannot open the
            // path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            asked = true;
            // An empty store answers null, not an empty cursor, so the app's no-answer path is
            // exercised.
            if (rows.isEmpty()) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's microphone: every sample has the amplitude last set. */
    static final class Microphone {
        /**
         * Volatile: set by the test, read on the app's recording thread.
         */
        volatile short amplitude;
        /** The app's recorders that read from it. */
        private final Set<AudioRecord> records = new CopyOnWriteArraySet<>();

        Microphone(int amplitude) {
            // Samples are 16-bit; the values the tests use, 10 to 10_000, fit in a short.
            this.amplitude = (short) amplitude;
            // The provider is static, so each new Microphone replaces the one before it.
            ShadowAudioRecord.setSourceProvider(record -> {
                records.add(record);
                return source();
            });
        }

        /** True once the app read from it and released every recorder it read with. */
        boolean released() {
            // An empty set means the app never read, and that does not count as released.
            return !records.isEmpty() && records.stream().allMatch(r -> r.getState() == AudioRecord.STATE_UNINITIALIZED);
        }

        private ShadowAudioRecord.AudioRecordSource source() {
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    // Every sample gets the same amplitude, so the measured level stays constant.
                    Arrays.fill(data, offset, offset + size, Microphone.this.amplitude);
                    return size;
                }
            };
        }
    }

    /** The app's singletons live as long as its process; each run starts as a new process would. */
    static void newProcess() {
        // Cleared so that getInstance builds new singletons, as in a fresh process.
        ReflectionHelpers.setStaticField(CommonControl.class, "commonControl", null);
        ReflectionHelpers.setStaticField(MusicControl.class, "musicControl", null);
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Starts the app from its launcher. */
    static MainActivity launch() {
        ActivityController<MainActivity> main = AppHarness.launch();
        OPEN.add(main);
        return main.get();
    }

    /** Starts the app from its launcher and waits until the controller in range is connected and selected. */
    static MainActivity connectedMain() {
        AppHarness.grantBluetooth();
        MainActivity main = launch();
        // Connected and selected shows as a non-empty list of selected addresses.
        waitFor(() -> !CommonControl.getInstance().getSelectConnectedAddressList().isEmpty());
        return main;
    }

    /** Opens the screen of that intent. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen;
    }

    /** Closes every screen still open, last first, as Android does when the app's task ends. */
    static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = OPEN.get(i);
            // Skips screens the test already destroyed; destroying them again would fail.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        OPEN.clear();
        // Half a second lets work posted by teardown, such as a recorder release, run.
        AppHarness.idle(0.5);
    }

    /** A tap on a bottom tab; the bar ignores a switch within 200 ms of the last, and a user's taps are further apart. */
    static void tab(MainActivity main, int id) {
        try {
            // Waits 200 ms first, so this tap never falls within the bar's window after the
            // previous one.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(id).performClick();
        AppHarness.idle(0.5);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppHarness.idle(0.1);
    }

    /** A tap on the bar at that fraction of its track. */
    static void touch(SeekBar bar, float fraction) {
        // The track is the width without padding; width 500, paddings 20 and 20 and fraction 0.5
        // give x = 20 + 460 × 0.5 = 250.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down: a short tap, not a long press.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle(0.1);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The drawable an image view shows. */
    static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts shown under the view, one entry per line. */
    static List<String> shown(View view) {
        return AppHarness.screen(view).lines().map(String::trim).collect(Collectors.toList());
    }

    /** Runs the main looper in short steps, while background threads run too, until the condition holds (20 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked before each step, so one that already holds returns at once.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHarness.idle(0.05);
            try {
                // The sleep gives background threads wall-clock time that idling alone does not
                // give.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition that turns true at the deadline still passes.
        assertTrue("still waiting after 20 s", condition.getAsBoolean());
    }
}
