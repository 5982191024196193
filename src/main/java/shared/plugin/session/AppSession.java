package shared.plugin.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.agate.config.UserConfig;

import shared.app.common.config.AppConfig;

/**
 * The session the report pages work in: the logged-in account (from UserConfig) and the one
 * callback told, on the main thread, when the server refuses it.
 */
public final class AppSession {

    private static SessionCallback callback;

    private AppSession() {
    }

    public static void start(Context context) {
        AppConfig.userNo = UserConfig.getPhone();
        AppConfig.shopId = UserConfig.getShopId();
        AppConfig.userId = UserConfig.getUserId();
    }

    public static void setCallback(SessionCallback sessionCallback) {
        callback = sessionCallback;
    }

    public static void expire() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSessionExpired();
                }
            }
        });
    }
}
