package com.calderio.colorful.utils;

import android.util.Log;

public final class LogUtil {
    private static final int DEBUG = 2;
    private static final int ERROR = 5;
    private static final int INFO = 3;
    public static final LogUtil INSTANCE = new LogUtil();
    public static final String TAG = "lp/";
    /**
     * A message is emitted only when level is at most the method's severity. With level 3, d and v
     * are dropped, while i, w and e are logged.
     */
    private static int level = 3;
    private static final String TAG_LP = "lp/";
    public static final String TAG_SEND = "TAG_SEND/";
    private static final int VERBOSE = 1;
    private static final int WARN = 4;
    public static final int $stable = 8;

    private LogUtil() {
    }

    /**
     * Unlike e, v and w, this and i add the calling thread's name to the message.
     */
    public final void d(String tag, String msg) {
        Thread currentThread = Thread.currentThread();
        if (level <= 2) {
            Log.d(tag, "thread:" + currentThread.getName() + ":" + msg);
        }
    }

    public final void e(String tag, String msg) {
        if (level <= 5) {
            Log.e(tag, msg);
        }
    }

    public final void i(String tag, String msg) {
        Thread currentThread = Thread.currentThread();
        if (level <= 3) {
            Log.i(tag, "thread:" + currentThread.getName() + ":" + msg);
        }
    }

    public final void v(String tag, String msg) {
        if (level <= 1) {
            Log.v(tag, msg);
        }
    }

    public final void w(String tag, String msg) {
        if (level <= 4) {
            Log.w(tag, msg);
        }
    }
}
