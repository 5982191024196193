package app.log;

import android.util.Log;

/**
 * Logs the LAN connection's events.
 */
public class Logger {

    private static final String TAG = "Connection";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
