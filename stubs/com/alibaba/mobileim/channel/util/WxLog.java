package com.alibaba.mobileim.channel.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Alibaba IM SDK's log (not served by the registry): lines go to the system log;
 * runLogcat saves the system log of this process to the files folder (wxlog.txt).
 */
public class WxLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void runLogcat(Context context) {
        File out = new File(context.getFilesDir(), "wxlog.txt");
        try {
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-f", out.getAbsolutePath()}).waitFor();
        } catch (IOException | InterruptedException e) {
            Log.w("WxLog", e);
        }
    }
}
