/*
 * Work starts in a fixed order: onCreate goes foreground, creates the one MediaPlayer and asks for
 * the music permissions; the receiver passes only results for Permissions.MUSIC_MODE to the
 * handler, whose message 101 starts the media-store scan and the FFT capture, each at most once. A
 * bound client gets the service through PlayBinder and sets the single listener. play, playPause,
 * next, prev and song completion all drive the same player and share playingPosition and prepared,
 * while publishRunnable reposts itself on the main handler for as long as the player is playing.
 */
package com.calderio.colorful.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.Music;
import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.constants.PlayModeEnum;
import com.calderio.colorful.data.MusicControl;
import com.calderio.colorful.utils.MusicScanUtil;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Foreground music player of the Music tab. Once MainActivity reports the music permissions, it
 * scans the media store into MusicControl's list and captures the FFT of its own player; it plays
 * the list with a MediaPlayer by the play mode and reports changes, progress (every 300 ms) and
 * FFT frames to one listener on the main thread.
 */
public class PlayService extends Service implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "PlayService";
    private static final String CHANNEL_ID = "wl.channel.music";
    private static final int NOTIFICATION_ID = 1;
    private static final int PUBLISH_INTERVAL = 300;
    /**
     * Visualizer capture size, so each FFT frame given to the listener is a 128-byte array.
     */
    private static final int FFT_CAPTURE_SIZE = 128;

    private MediaPlayer mediaPlayer;
    private Visualizer visualizer;
    private MusicScanUtil musicScanUtil;
    private OnPlayerEventListener listener;
    private PlayModeEnum mode = PlayModeEnum.LOOP;
    /**
     * Index into MusicControl's list, 0 until play runs; play stores it before loading, so it
     * keeps the requested index even when the song fails to load.
     */
    private int playingPosition;
    /**
     * True once a song is loaded in the player, so a paused song resumes where it stopped.
     */
    private boolean prepared;
    /**
     * True from the start of loadMusicList until the scan result has been copied into the list on
     * the main thread.
     */
    private boolean musicListLoading;
    private final Random random = new Random();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message 101 carries the permission outcome; arg1 equal to 1 means granted.
            if (msg.what == 101 && msg.arg1 == 1) {
                // The musicScanUtil check keeps a repeated grant from starting a second scan; from
                // Android 13 (TIRAMISU) on, audio files need READ_MEDIA_AUDIO instead of
                // READ_EXTERNAL_STORAGE, and each permission is checked on its own, so the scan
                // may run while the visualizer does not, or the other way round.
                if (musicScanUtil == null && hasPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    loadMusicList();
                }
                // Same once-only rule as the scan: a visualizer already made is never replaced.
                if (visualizer == null && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    startVisualizer();
                }
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Arrays.equals compares the whole array in order, so results for any other permission
            // set, such as the Bluetooth one, are ignored here.
            if (Arrays.equals(intent.getStringArrayExtra(PermissionsBroadcastUtils.EXTRA_PERMISSION), Permissions.MUSIC_MODE)) {
                PermissionsBroadcastUtils.sendPermissionsMessageResult(intent, handler);
            }
        }
    };

    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the player stops playing; play and playPause also
            // remove it before posting it again, so only one loop runs at a time.
            if (isPlaying()) {
                if (listener != null) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PUBLISH_INTERVAL);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, buildNotification());
        mediaPlayer = new MediaPlayer();
        // A finished song triggers onCompletion, which moves on by the play mode.
        mediaPlayer.setOnCompletionListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(PermissionsBroadcastUtils.ACTION_PERMISSIONS_RESULT));
        // The list is scanned and the visualizer started only after MainActivity reports the
        // music permissions (reading audio files, recording for the visualizer).
        PermissionsBroadcastUtils.sendRequestPermissionBroadcast(this, Permissions.MUSIC_MODE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Drops the publish loop, a pending permission message and any posted scan result, so none
        // of them runs after the player is released.
        handler.removeCallbacksAndMessages(null);
        if (musicScanUtil != null) {
            musicScanUtil.stop();
        }
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        // Nulling the field makes isPlaying return false for any call that still arrives.
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
    }

    /**
     * The notification required of a foreground service. A tap opens MainActivity on the Music tab
     * (mode 2).
     */
    private android.app.Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE");
        intent.putExtra("wl.extra.music.service.notification.change.mode", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is needed from Android 12 on; FLAG_UPDATE_CURRENT makes an existing
        // pending intent with request code 0 take this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music_n)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Scans on MusicScanUtil's thread; the result replaces MusicControl's list on the main thread.
     */
    private void loadMusicList() {
        // Set before the listener is told, so a listener asking isMusicListLoading inside
        // onStartLoadingMusic gets true.
        musicListLoading = true;
        if (listener != null) {
            listener.onStartLoadingMusic();
        }
        // The scan's callback is posted to the main handler, and the shared list is cleared and
        // refilled in place, so MusicFragment's adapter keeps its reference and only sees the list
        // change on the main thread.
        musicScanUtil = new MusicScanUtil(this, musicList -> handler.post(() -> {
            getMusicList().clear();
            getMusicList().addAll(musicList);
            musicListLoading = false;
            if (listener != null) {
                listener.onListMusic(getMusicList());
            }
        }));
        musicScanUtil.start();
    }

    /**
     * Captures FFT frames of the player's audio session; frames reach the listener only while
     * playing.
     */
    private void startVisualizer() {
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        visualizer.setCaptureSize(FFT_CAPTURE_SIZE);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                if (listener != null && isPlaying()) {
                    listener.onMusicFftCapture(fft);
                }
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);
        // The rate passed above is half the maximum, in milliHertz; the flags ask for FFT data but
        // not waveform data, so only onFftDataCapture is called.
        visualizer.setEnabled(true);
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        this.listener = listener;
    }

    public List<Music> getMusicList() {
        return MusicControl.getInstance().getMusicList();
    }

    public boolean isMusicListLoading() {
        return musicListLoading;
    }

    public PlayModeEnum getMode() {
        return mode;
    }

    public void setMode(PlayModeEnum mode) {
        this.mode = mode;
    }

    /**
     * The song at the playing position, or null while the list is empty.
     */
    public Music getPlayingMusic() {
        List<Music> musicList = getMusicList();
        return musicList.isEmpty() ? null : musicList.get(playingPosition);
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Pauses, resumes the loaded song, or starts the song at the playing position.
     */
    public void playPause() {
        if (isPlaying()) {
            // Pausing stops the progress loop too, so no progress arrives while paused.
            mediaPlayer.pause();
            handler.removeCallbacks(publishRunnable);
            if (listener != null) {
                listener.onPlayerPause();
            }
        } else if (prepared) {
            // A song loaded by play resumes from the paused position; no onChange is sent because
            // the song is the same.
            mediaPlayer.start();
            handler.post(publishRunnable);
            if (listener != null) {
                listener.onPlayerResume();
            }
        } else {
            // Nothing loaded yet, or the last load failed: the song at playingPosition is loaded
            // from the start.
            play(playingPosition);
        }
    }

    public void play(int position) {
        List<Music> musicList = getMusicList();
        if (musicList.isEmpty()) {
            return;
        }
        playingPosition = position;
        Music music = musicList.get(position);
        // Stops the progress loop before reset, so it cannot read the position of a player being
        // reloaded.
        handler.removeCallbacks(publishRunnable);
        try {
            mediaPlayer.reset();
            // Cleared right after reset, so if setDataSource or prepare throws, prepared stays
            // false and seekTo and playPause will not touch the unloaded player.
            prepared = false;
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + music.getPath(), e);
            // On failure no listener event is sent and the player stays idle.
            return;
        }
        prepared = true;
        mediaPlayer.start();
        handler.post(publishRunnable);
        if (listener != null) {
            listener.onChange(music);
        }
    }

    public void next() {
        playByMode(1);
    }

    public void prev() {
        playByMode(-1);
    }

    /**
     * LOOP steps through the list and wraps, SHUFFLE picks a random song, SINGLE plays the same one.
     */
    private void playByMode(int step) {
        int size = getMusicList().size();
        if (size == 0) {
            return;
        }
        switch (mode) {
            case SHUFFLE:
                // The step is ignored, and the random index may equal the current one.
                play(random.nextInt(size));
                break;
            case SINGLE:
                play(playingPosition);
                break;
            case LOOP:
            default:
                // Adding size keeps the dividend non-negative, since Java's % keeps the sign: with
                // 5 songs, prev at 0 gives (0 - 1 + 5) % 5 = 4 and next at 4 gives (4 + 1 + 5) % 5
                // = 0.
                play((playingPosition + step + size) % size);
                break;
        }
    }

    public void seekTo(int ms) {
        // Ignored until a song is loaded, since seeking an unprepared MediaPlayer is an error.
        if (prepared) {
            mediaPlayer.seekTo(ms);
        }
    }

    /**
     * A finished song goes on by the play mode.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // In SINGLE mode the song starts again; in LOOP mode the last song leads to the first.
        next();
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * Player events, all delivered on the main thread.
     */
    public interface OnPlayerEventListener {
        void onChange(Music music);

        void onPlayerPause();

        void onPlayerResume();

        /**
         * The play position in milliseconds.
         */
        void onPublish(int progress);

        /**
         * Gets MusicControl's shared list object itself, not a copy.
         */
        void onListMusic(List<Music> musicList);

        void onMusicFftCapture(byte[] fft);

        void onStartLoadingMusic();

        void onTimer(long time);
    }
}
