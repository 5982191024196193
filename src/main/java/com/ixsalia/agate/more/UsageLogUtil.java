package com.ixsalia.agate.more;

import android.app.Activity;

import com.ixsalia.agate.model.stats.EventTracker;

/**
 * Records that the user reached an entry of the "more" tab.
 */
public final class UsageLogUtil {

    private UsageLogUtil() {
    }

    public static void got(Activity activity) {
        EventTracker.onEvent(activity, "shop_info");
    }
}
