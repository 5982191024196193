package com.ixsalia.agate.util;

import android.util.Log;

/**
 * Log of the link to the desktop host and notes of the catering assistant (logcat tag "dcb"):
 * a value or a JSON text the screens hand on.
 */
public final class IpStore {

    private IpStore() {
    }

    public static void log(String tag, String message) {
        Log.d("dcb", tag + ": " + message);
    }

    public static void info(String tag, String message) {
        Log.i("dcb", tag + ": " + message);
    }

    public static void debug(String tag, String message) {
        Log.d("dcb", tag + ": " + message);
    }

    public static void logError(String message) {
        Log.e("dcb", message);
    }

    public static void log(Object value) {
        Log.d("dcb", String.valueOf(value));
    }

    public static void logJson(String json) {
        Log.d("dcb", json);
    }
}
