package app.util;

import android.util.Log;

/**
 * Debug log lines, written to the system log.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void print(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
