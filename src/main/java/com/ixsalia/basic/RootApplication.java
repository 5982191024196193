package com.ixsalia.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.util.IxsaliaPreferenceManager;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import okhttp3.OkHttpClient;

/**
 * Base Application of both programs. It keeps the running instance for static access, the open
 * activities, the shared settings store, and calls the subclass hooks from onCreate.
 */
public class RootApplication extends Application {

    /**
     * 1 is the primary (catering) mode, 2 retail, 3 clothing. See AppInfo.getMode().
     */
    public static int appMode = 1;

    /**
     * Decimal places of money amounts.
     */
    public static int nNumberOfDecimals = 2;

    public static final List<Activity> activities = new ArrayList<>();

    private static RootApplication application;

    private static IxsaliaPreferenceManager preferenceManager;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected OkHttpClient okHttpClient;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        preferenceManager = null;
        app.util.ToastUtils.init(this);
        device.DeviceIdHelper.init(this);
        okHttpClient = setupOkHttp();
        setupPulseLight();
        LqkVersion.init(initLQKVersionInterface());
    }

    /**
     * The version facts of the program; none unless a subclass gives them.
     */
    protected LqkVersion.VersionInterface initLQKVersionInterface() {
        return null;
    }

    /**
     * Build facts for AppInfo. This one reads them from the installed package and its manifest
     * meta-data ("config.environment" for the server environment).
     */
    public AppInfo.Provider getAppInfoProvider() {
        return new PackageInfoProvider(this);
    }

    /**
     * The HTTP client the program uses.
     */
    protected OkHttpClient setupOkHttp() {
        return new OkHttpClient();
    }

    /**
     * Sets up the indicator light; nothing to do unless a subclass has one.
     */
    protected void setupPulseLight() {
    }

    public static RootApplication getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static Resources getAppResources() {
        return application.getResources();
    }

    public static synchronized IxsaliaPreferenceManager getIxsaliaPreferenceManager() {
        if (preferenceManager == null) {
            preferenceManager = new IxsaliaPreferenceManager(application);
        }
        return preferenceManager;
    }

    /**
     * Posts the runnable to the main thread; it runs after the current main-thread work.
     */
    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The symbol of the currency of the current locale.
     */
    public static String getCurrencySymbol() {
        return DecimalFormatSymbols.getInstance().getCurrencySymbol();
    }

    /**
     * The application id of the program.
     */
    public static String getAppKey() {
        return AppInfo.provider().getAppId();
    }

    private static class PackageInfoProvider implements AppInfo.Provider {
        private final Context context;

        PackageInfoProvider(Context context) {
            this.context = context;
        }

        private PackageInfo packageInfo() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int getEnvironment() {
            try {
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                return metaData == null ? 0 : metaData.getInt("config.environment");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean isDebug() {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        @Override
        public String getChannelId() {
            return AppConfig.getInstance().getChannelID();
        }

        @Override
        public int getVersionCode() {
            return packageInfo().versionCode;
        }

        @Override
        public String getAppId() {
            return context.getPackageName();
        }

        /**
         * 1 is Android.
         */
        @Override
        public int getPlatform() {
            return 1;
        }

        @Override
        public String getVersionName() {
            return packageInfo().versionName;
        }
    }
}
