package com.alibaba.tcms;

import android.content.Context;

/**
 * Stand-in for the Alibaba TCMS push SDK's push listener (not served by the registry): what the
 * app hears of the push service.
 */
public interface PushListener {

    void onCustomPushData(Context context, String data);

    void onServiceStatus(boolean enabled);

    void onClientIdUpdate(String clientId);
}
