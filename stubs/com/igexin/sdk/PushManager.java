package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK (not served by the registry): the one entry the catering
 * assistant calls. initialize keeps the application context and marks the push service started;
 * no push channel exists here, so no client id or message ever arrives.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }
}
