package com.ixsalia.util.logger;

import android.util.Log;

/**
 * Prints to the system log at the matching priority.
 */
public class DefaultLogPrinter implements LogPrinter {
    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void a(String tag, String msg) {
        Log.println(Log.ASSERT, tag, msg);
    }
}
