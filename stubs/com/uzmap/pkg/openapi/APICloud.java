package com.uzmap.pkg.openapi;

import android.content.Context;

import com.uzmap.pkg.uzcore.CoreContext;

/**
 * Stand-in for the APICloud engine's entry (not served by the registry): initialize keeps the
 * application context the engine runs with and hands it to the engine's CoreContext.
 */
public class APICloud {

    private static Context context;

    public static void initialize(Context context) {
        APICloud.context = context.getApplicationContext();
        CoreContext.getInstance().setContext(context);
    }
}
