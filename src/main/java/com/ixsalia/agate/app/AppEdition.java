package com.ixsalia.agate.app;

import android.content.Context;

import com.ixsalia.basic.LqkVersion;

/**
 * Which edition of the catering assistant runs, from the version facts the application gives
 * (LqkVersion): the "lqk" edition is the new, small assistant with the home page; any other
 * build is the older, big application.
 */
public final class AppEdition {

    private AppEdition() {
    }

    public static boolean isLqkEdition(Context context) {
        LqkVersion.VersionInterface version = LqkVersion.getVersionInterface();
        return version != null && "lqk".equals(version.getPublishEnv());
    }

    public static boolean isNewEdition(Context context) {
        return isLqkEdition(context);
    }

    public static boolean isBigApplication(Context context) {
        return !isLqkEdition(context);
    }

    /**
     * The small edition (the "lqk" one).
     */
    public static boolean isLiteEdition(Context context) {
        return isLqkEdition(context);
    }

    /**
     * The edition built for shops abroad.
     */
    public static boolean isOverseasEdition(Context context) {
        return config.AppConfig.getInstance().isOverseas();
    }

    /**
     * Shops abroad give no province, city and district.
     */
    public static boolean shouldHideAreaInfo(Context context) {
        return isOverseasEdition(context);
    }
}
