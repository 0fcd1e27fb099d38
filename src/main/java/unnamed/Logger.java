package unnamed;

import android.util.Log;

/**
 * Error logging to the Android log.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
