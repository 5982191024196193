package config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixsalia.basic.RootApplication;

/**
 * Per-build switches of the program, read from the application's manifest meta-data
 * ("config.&lt;name&gt;", for example {@code <meta-data android:name="config.english"
 * android:value="true"/>}). A switch that is not declared is off.
 */
public class AppConfig {

    private static AppConfig instance;

    private final Bundle metaData;

    private AppConfig(Context context) {
        Bundle data;
        try {
            data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        metaData = data != null ? data : Bundle.EMPTY;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(RootApplication.getApplication());
        }
        return instance;
    }

    private boolean flag(String name) {
        return metaData.getBoolean("config." + name, false);
    }

    public String getChannelID() {
        Object channelId = metaData.get("config.channelID");
        return channelId == null ? "" : channelId.toString();
    }

    public boolean isEnglish() {
        return flag("english");
    }

    public boolean isOverseas() {
        return flag("overseas");
    }

    public boolean isRipos() {
        return flag("ripos");
    }

    public boolean isPosVersion2() {
        return flag("posVersion2");
    }

    public boolean isMultiShop() {
        return flag("multiShop");
    }

    public boolean isModeEnabled() {
        return flag("modeEnabled");
    }

    public boolean isHeadquartersLoginEnabled() {
        return flag("headquartersLoginEnabled");
    }

    public boolean isOnlinePayDisabled() {
        return flag("onlinePayDisabled");
    }

    public boolean isSecondNameEnabled() {
        return flag("secondNameEnabled");
    }

    public boolean isIntroductionVariantFive() {
        return flag("introductionVariantFive");
    }

    public boolean isIntroductionVariantSix() {
        return flag("introductionVariantSix");
    }

    public boolean isNewUpgradeEnabled() {
        return flag("newUpgradeEnabled");
    }

    public boolean isForcedUpgrade() {
        return flag("forcedUpgrade");
    }

    public boolean hasUpgradeNotice() {
        return flag("upgradeNotice");
    }

    public boolean hasEvaluationNotice() {
        return flag("evaluationNotice");
    }

    public boolean hasImportantNotice() {
        return flag("importantNotice");
    }
}
