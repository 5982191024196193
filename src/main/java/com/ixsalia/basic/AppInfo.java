package com.ixsalia.basic;

/**
 * Build facts of the running program. They come from the Provider that the Application returns
 * from getAppInfoProvider(), asked once on first use; the mode comes from RootApplication.appMode.
 */
public class AppInfo {

    public interface Provider {
        int getEnvironment();

        boolean isDebug();

        String getChannelId();

        int getVersionCode();

        String getAppId();

        int getPlatform();

        String getVersionName();
    }

    private static Provider provider;

    static synchronized Provider provider() {
        if (provider == null) {
            provider = RootApplication.getApplication().getAppInfoProvider();
        }
        return provider;
    }

    public static String getVersion() {
        return provider().getVersionName();
    }

    /**
     * True for a debug (test) build.
     */
    public static boolean getBuildFlag() {
        return provider().isDebug();
    }

    /**
     * The server environment code (for example 3 is pre-release).
     */
    public static int getServerUrlType() {
        return provider().getEnvironment();
    }

    /**
     * The brand flavor, which is the channel the build is made for.
     */
    public static String getFlavor() {
        return provider().getChannelId();
    }

    /**
     * 1 is the primary (catering) mode, 2 retail, 3 clothing.
     */
    public static int getMode() {
        return RootApplication.appMode;
    }

    public static boolean isPrimaryMode() {
        return getMode() == 1;
    }

    public static boolean isRetail() {
        return !isPrimaryMode();
    }

    public static boolean isClothingMode() {
        return getMode() == 3;
    }
}
