package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

/**
 * Stand-in for the Alibaba Baichuan SDK's TradeProcessCallback (not served by the registry).
 */
public interface TradeProcessCallback {
    void onPaySuccess(TradeResult result);

    void onFailure(int code, String message);
}
