package com.alibaba.wxlib.util;

import android.app.Application;

/**
 * Stand-in for the Alibaba IM SDK's system helpers (not served by the registry): the application
 * the SDK runs in.
 */
public class SysUtil {

    private static Application application;

    public static void setApplication(Application application) {
        SysUtil.application = application;
    }
}
