package com.ixsalia.agate.login;

import android.app.Activity;

import com.ixsalia.version.ApkUpdater;

import app.config2.ApiConfig;

/**
 * The login screen's update check: when the screen first shows, a newer build of the app is
 * looked for and offered (ApkUpdater with ApiConfig.checkApkUrl).
 */
public class LoginController {

    private final Activity activity;

    public LoginController(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(boolean isFirstEntry) {
        if (isFirstEntry) {
            new ApkUpdater(activity, ApiConfig.checkApkUrl, 0.8).check();
        }
    }
}
