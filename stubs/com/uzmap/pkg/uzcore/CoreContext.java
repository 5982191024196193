package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * Stand-in for the APICloud engine's running context (not served by the registry): the
 * application context APICloud.initialize hands it, and whether the engine's windows draw a
 * transparent background (they do not unless the engine is told so).
 */
public class CoreContext {

    private static final CoreContext instance = new CoreContext();

    private Context context;
    private boolean transparentBackground;

    public static CoreContext getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isTransparentBackground() {
        return transparentBackground;
    }
}
