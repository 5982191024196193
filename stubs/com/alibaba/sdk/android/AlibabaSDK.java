package com.alibaba.sdk.android;

import android.app.Activity;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.webview.UiSettings;

import java.util.Map;

/**
 * Stand-in for the Alibaba Baichuan (Taobao) SDK's entry (not served by the registry): its login
 * and item services. No Taobao account can sign in here, so a login fails and an item page,
 * which needs one, is not opened; both tell their callback so.
 */
public final class AlibabaSDK {

    /** The code a callback gets when no Taobao account is signed in. */
    public static final int NOT_SIGNED_IN = 10004;
    private static final String MESSAGE = "Taobao account not signed in";

    private AlibabaSDK() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == LoginService.class) {
            return (T) new LoginService() {
                @Override
                public void showLogin(Activity activity, LoginCallback callback) {
                    callback.onFailure(NOT_SIGNED_IN, MESSAGE);
                }
            };
        }
        if (type == ItemService.class) {
            return (T) new ItemService() {
                @Override
                public void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback, UiSettings settings,
                                                       String openItemId, int itemType, Map<String, String> exParams) {
                    callback.onFailure(NOT_SIGNED_IN, MESSAGE);
                }
            };
        }
        return null;
    }
}
