package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the screens at their designed text size when the system configuration changes.
 */
public class ScreenConfigHelper {

    /**
     * A changed system font scale is reset to 1, so the fixed-size layouts keep fitting.
     */
    public static void applyConfiguration(Activity activity, Configuration newConfig) {
        if (newConfig.fontScale != 1f) {
            Resources resources = activity.getResources();
            Configuration config = new Configuration(newConfig);
            config.fontScale = 1f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
