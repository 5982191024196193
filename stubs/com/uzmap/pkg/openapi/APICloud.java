package com.uzmap.pkg.openapi;

import android.content.Context;

/**
 * Stand-in for the APICloud engine's entry (not served by the registry): initialize keeps the
 * application context the engine runs with.
 */
public class APICloud {

    private static Context context;

    public static void initialize(Context context) {
        APICloud.context = context.getApplicationContext();
    }
}
