package com.alibaba.tcms;

import android.content.Context;

/**
 * Stand-in for the Alibaba TCMS push SDK's typed message listener (not served by the registry).
 */
public interface PushTypeMessageListener {

    void processPushMessage(Context context, int pushType, String data);
}
