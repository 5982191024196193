package com.ixsalia.agate.base;

import android.app.Activity;

/**
 * A screen that registers itself with the activity stack when it is created.
 */
public interface ActivityCollector {
    void addActivity(Activity activity);
}
