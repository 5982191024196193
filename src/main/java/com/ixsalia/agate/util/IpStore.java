package com.ixsalia.agate.util;

import android.util.Log;

/**
 * Notes of the catering assistant kept in the log (logcat tag "dcb"): a value or a JSON text
 * the screens hand on.
 */
public final class IpStore {

    private IpStore() {
    }

    public static void save(Object value) {
        Log.d("dcb", String.valueOf(value));
    }

    public static void saveJson(String json) {
        Log.d("dcb", json);
    }
}
