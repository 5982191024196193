package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's map SDK (not served by the registry; a plain stand-in, no Baidu service):
 * initialising it records the privacy consent and the application context (the search
 * classes read places through the device's Geocoder with it). Like the real SDK,
 * initialize throws while the privacy consent has not been given.
 */
public class SDKInitializer {
    private static boolean agreePrivacy;
    private static Context appContext;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("the privacy consent must be given before initialize");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize (the search classes' Geocoder uses it), or null before. */
    public static Context getContext() {
        return appContext;
    }
}
