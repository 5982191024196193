package app.pos.core.flavor;

import android.content.Context;

import com.ixsalia.basic.AppInfo;

import config.AppConfig;

/**
 * The brand a build is made for, from its channel (AppInfo.getFlavor()): "cloud" builds, partner
 * builds ("partner..."), and domestic or overseas builds (the overseas switch).
 */
public final class AppFlavor {

    private AppFlavor() {
    }

    public static boolean isCloudEdition(Context context) {
        return "cloud".equals(AppInfo.getFlavor());
    }

    public static boolean isPartnerEdition(Context context) {
        return AppInfo.getFlavor().startsWith("partner");
    }

    public static boolean isDomesticEdition(Context context) {
        return !AppConfig.getInstance().isOverseas();
    }
}
