/*
 * Scans MediaStore's external audio table on a background thread for files with common audio
 * extensions, keeps those lasting at least one minute, builds Music entries from their columns and
 * passes the list to the listener, which is called on that worker thread. start sets running and
 * launches the worker. stop clears running to end the loop early and suppress the callback. The
 * worker clears its own references when done.
 */
package com.calderio.colorful.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicScanUtil {

    private static final String TAG = "MusicScanUtil";

    /**
     * Set in the constructor and cleared by the worker when it finishes, so each MusicScanUtil
     * scans at most once and later start calls do nothing.
     */
    private volatile MusicScanThread musicScanThread;
    /**
     * Shared between the caller and the worker; volatile so a clear from stop is seen by the loop
     * test.
     */
    private volatile boolean running;
    private ScanResultListener scanResultListener;

    /**
     * Selection clause built once in the static block: DATA ends with one of .flac, .mp3, .wma,
     * .ape, .wav, .m4a or .aac, joined with OR.
     */
    private static final String musicFilterSql;

    /**
     * One minute in milliseconds; shorter tracks are skipped.
     */
    private static final int limitDuration = 1000 * 60;

    public MusicScanUtil(Context context, ScanResultListener listener) {
        musicScanThread = new MusicScanThread(context);
        scanResultListener = listener;
    }

    static {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(MediaStore.Files.FileColumns.DATA).append(" like '%.flac'");
        stringBuilder.append(" or ").append(MediaStore.Files.FileColumns.DATA).append(" like '%.mp3'");
        stringBuilder.append(" or ").append(MediaStore.Files.FileColumns.DATA).append(" like '%.wma'");
        stringBuilder.append(" or ").append(MediaStore.Files.FileColumns.DATA).append(" like '%.ape'");
        stringBuilder.append(" or ").append(MediaStore.Files.FileColumns.DATA).append(" like '%.wav'");
        stringBuilder.append(" or ").append(MediaStore.Files.FileColumns.DATA).append(" like '%.m4a'");
        stringBuilder.append(" or ").append(MediaStore.Files.FileColumns.DATA).append(" like '%.aac'");
        musicFilterSql = stringBuilder.toString();
    }

    private class MusicScanThread extends Thread {

        private Context context;

        private List<Music> musicList;

        private MusicScanThread(Context context) {
            this.context = context;
            musicList = new ArrayList<>();
        }

        @Override
        public void run() {
            super.run();

            ContentResolver contentResolver = context.getContentResolver();
            // A null projection returns all columns; rows are sorted by TITLE_KEY, and the list
            // keeps that order minus skipped rows.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, musicFilterSql, null, MediaStore.Audio.Media.TITLE_KEY);

            musicList.clear();
            // Clearing running from stop() ends the loop after the current row. Without a cursor
            // the list stays empty.
            while (cursor != null && cursor.moveToNext() && running) {
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                // The duration comes from briefly creating a player for the file and releasing it;
                // if creation fails or reports 0, the MediaStore DURATION column is used instead.
                // For example, a player that cannot open the file gives 0, the column gives
                // 245000, and the track is kept.
                MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
                long duration = 0;
                if (mediaPlayer != null) {
                    duration = mediaPlayer.getDuration();
                    mediaPlayer.release();
                }

                if (duration == 0)
                    duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));

                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
                Log.v(TAG, "run----->type = " + mimeType + ", name = " + path + ", duration = " + duration);
                // A track at 59999 ms is skipped; one at 60000 ms passes.
                if (duration < limitDuration)
                    continue;

                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String unknownMusic = context.getString(R.string.string_unknown_music);
                // A missing artist or MediaStore's placeholder is replaced by the app's localized
                // "unknown" string.
                if (artist == null || artist.equals(MediaStore.UNKNOWN_STRING)) {
                    artist = unknownMusic;
                }
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));

                Music music = new Music();
                music.setId(id);
                music.setType(Music.Type.LOCAL);
                music.setTitle(title);
                music.setArtist(artist);
                music.setAlbum(album);
                music.setDuration(duration);
                music.setPath(path);
                music.setFileName(displayName);
                music.setFileSize(fileSize);
                musicList.add(music);
            }

            // A stop during the scan suppresses the callback even if the loop had already run out
            // of rows; the listener receives the list object itself, which nulling the field below
            // does not clear.
            if (scanResultListener != null && running) {
                scanResultListener.onScanResult(musicList);
            }

            if (cursor != null)
                cursor.close();
            // Dropping context and the list lets them be collected; clearing running makes
            // isRunning report false, and clearing musicScanThread makes any later start a no-op.
            context = null;
            musicList = null;
            running = false;
            musicScanThread = null;
        }
    }

    private String getCoverPath(Context context, long albumId) {
        String path = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://media/external/audio/albums/" + albumId);
        Cursor cursor = resolver.query(uri, new String[] {"album_art"}, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    public interface ScanResultListener {
        void onScanResult(List<Music> musicList);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Thread.start may be called only once per thread; the state check, and clearing
     * musicScanThread after the run, keep a second start from reaching it.
     */
    public void start() {
        if (musicScanThread != null && musicScanThread.getState() == Thread.State.NEW) {
            running = true;
            musicScanThread.start();
        }
    }

    /**
     * Only clears the flag and does not wait; the worker finishes its current row before the loop
     * test sees it.
     */
    public void stop() {
        if (running) {
            running = false;
        }
    }

}
