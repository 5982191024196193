package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * Stand-in for the APICloud engine's configuration (not served by the registry): the values the
 * vendored pieces read, taken from the running application (its icon, the screen height) when
 * first asked for; the pull-to-refresh threshold is 60 dp and no custom refresh arrow is set.
 */
public class CoreConfig {

    private static CoreConfig instance;

    public final AppInfo appInfo = new AppInfo();
    public int refreshThreshold;
    public int screenHeight;
    public int refreshArrowResId;

    public static CoreConfig getInstance() {
        if (instance == null) {
            instance = new CoreConfig(CoreContext.getInstance().getContext());
        }
        return instance;
    }

    private CoreConfig(Context context) {
        appInfo.icon = context.getApplicationInfo().icon;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        refreshThreshold = UZCoreUtil.dipToPix(60);
    }

    public static class AppInfo {
        public int icon;
    }
}
