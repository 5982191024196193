package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.webview.UiSettings;

import java.util.Map;

/**
 * Stand-in for the Alibaba Baichuan SDK's ItemService (not served by the registry).
 */
public interface ItemService {
    void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback, UiSettings settings,
                                    String openItemId, int itemType, Map<String, String> exParams);
}
