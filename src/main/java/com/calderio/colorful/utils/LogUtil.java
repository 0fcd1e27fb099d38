/*
 * Passes messages to Android's log only when the static level is at or below the method's
 * severity, ranked VERBOSE 1 through ERROR 5; d and i also prefix the message with the calling
 * thread's name.
 */
package com.calderio.colorful.utils;

import android.util.Log;

public final class LogUtil {
    /**
     * Severity ranks compared against level; a higher number is more severe.
     */
    private static final int DEBUG = 2;
    private static final int ERROR = 5;
    private static final int INFO = 3;
    public static final LogUtil INSTANCE = new LogUtil();
    public static final String TAG = "lp/";
    /**
     * A message is emitted only when level is at most the method's severity. With level INFO, d and v
     * are dropped, while i, w and e are logged.
     */
    private static int level = INFO;
    private static final String TAG_LP = "lp/";
    public static final String TAG_SEND = "TAG_SEND/";
    private static final int VERBOSE = 1;
    private static final int WARN = 4;

    private LogUtil() {
    }

    public final void d(String tag, String msg) {
        // The thread name is read even when the level check then drops the message.
        Thread currentThread = Thread.currentThread();
        if (level <= DEBUG) {
            Log.d(tag, "thread:" + currentThread.getName() + ":" + msg);
        }
    }

    public final void e(String tag, String msg) {
        // ERROR is the highest rank, so e is dropped only when level is set above 5.
        if (level <= ERROR) {
            Log.e(tag, msg);
        }
    }

    public final void i(String tag, String msg) {
        Thread currentThread = Thread.currentThread();
        if (level <= INFO) {
            Log.i(tag, "thread:" + currentThread.getName() + ":" + msg);
        }
    }

    public final void v(String tag, String msg) {
        if (level <= VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public final void w(String tag, String msg) {
        if (level <= WARN) {
            Log.w(tag, msg);
        }
    }
}
