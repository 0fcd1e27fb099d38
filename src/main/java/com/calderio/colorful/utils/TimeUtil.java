package com.calderio.colorful.utils;

import com.calderio.colorful.beans.Music;

import java.util.Locale;

/**
 * Converts between play positions in milliseconds, "mm:ss" text and the 0..100 progress bar.
 */
public class TimeUtil {

    /**
     * For example 125000 ms gives "02:05".
     */
    public static String ms2TimeFormat(long ms) {
        // Minutes are not wrapped into hours, so 3725000 ms gives "62:05"; Locale.US keeps the
        // digits ASCII whatever the device language.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Progress 0..100 of the song's duration, in milliseconds: 50 on a 240000 ms song gives 120000.
     */
    public static long progress2Ms(int progress, Music music) {
        // Progress is taken as 0..100 and is not clamped here.
        return progress * music.getDuration() / 100;
    }

    /**
     * Position in milliseconds as progress 0..100 of the song's duration.
     */
    public static int calcProgress(int ms, Music music) {
        // The 100L widens to long before multiplying, so a position such as 30000000 ms does not
        // overflow int (30000000 * 100 is about 3e9).
        return (int) (ms * 100L / music.getDuration());
    }
}
