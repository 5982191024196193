package com.ixsalia.basic;

import java.util.HashMap;

/**
 * The version facts the Application gives at start (RootApplication.initLQKVersionInterface).
 */
public final class LqkVersion {

    public interface VersionInterface {
        int getAppType();

        int getDatabaseType();

        int getProductType();

        String getVersionName();

        int getVersionCode();

        String getChannelId();

        boolean isDebug();

        HashMap<String, Class<?>> getClassMap();

        String getPublishEnv();

        String getNetwork();

        String getEnvironment();

        boolean isCustomized();
    }

    private static VersionInterface versionInterface;

    private LqkVersion() {
    }

    static void init(VersionInterface version) {
        versionInterface = version;
    }

    public static VersionInterface getVersionInterface() {
        return versionInterface;
    }
}
