package com.ixsalia.agate.util;

import android.util.Log;

/**
 * Log of the link to the desktop host (logcat tag "dcb").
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
}
