package com.ixsalia.agate.model.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Counts what the user does (events by name) in the "agate_events" preferences and logs it.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void onEvent(Context context, String event) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("agate_events", Context.MODE_PRIVATE);
        prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply();
        Log.i("EventTracker", event);
    }

    /**
     * An event with what it was about (counted as "event:label").
     */
    public static void onEvent(Context context, String event, String label) {
        onEvent(context, event + ":" + label);
    }
}
