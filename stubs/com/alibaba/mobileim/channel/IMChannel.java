package com.alibaba.mobileim.channel;

import android.app.Application;

/**
 * Stand-in for the Alibaba IM SDK's app-side entry (not served by the registry): what the app set
 * up for the IM channel. Nothing in this program sets it up, so the app id is 0, there is no
 * application or IM version, and debug is off.
 */
public class IMChannel {

    public static boolean DEBUG = false;

    private static int appId;
    private static Application application;
    private static String imVersion;

    public static int getAppId() {
        return appId;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getIMVersion() {
        return imVersion;
    }
}
