package com.ixsalia.agate.order;

import android.content.Context;

import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.util.NetworkUtil;

/** Whether an order can go out now. */
public final class OrderSyncChecker {

    private OrderSyncChecker() {
    }

    /** Online ordering (order mode 0) with a network. */
    public static boolean isServerOnline(Context context) {
        return new AppSettings(context).isOnlineMode() && NetworkUtil.isNetworkAvailable(context);
    }

    /** The desktop host is linked. */
    public static boolean isServerOnline() {
        return ConnectState.state == 1;
    }
}
