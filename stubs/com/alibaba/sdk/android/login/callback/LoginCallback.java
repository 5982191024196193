package com.alibaba.sdk.android.login.callback;

import com.alibaba.sdk.android.session.model.Session;

/**
 * Stand-in for the Alibaba Baichuan SDK's LoginCallback (not served by the registry).
 */
public interface LoginCallback {
    void onSuccess(Session session);

    void onFailure(int code, String message);
}
