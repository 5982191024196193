package com.ixsalia.ui.container;

import android.os.Looper;

/**
 * Thread checks for screens that are told of events from other threads.
 */
public abstract class AbstractActivity {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
