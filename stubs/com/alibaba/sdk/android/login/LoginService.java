package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;

/**
 * Stand-in for the Alibaba Baichuan SDK's LoginService (not served by the registry).
 */
public interface LoginService {
    void showLogin(Activity activity, LoginCallback callback);
}
