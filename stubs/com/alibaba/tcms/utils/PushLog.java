package com.alibaba.tcms.utils;

import android.util.Log;

/**
 * Stand-in for the Alibaba TCMS push SDK's log (not served by the registry): lines go to the system
 * log.
 */
public class PushLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
