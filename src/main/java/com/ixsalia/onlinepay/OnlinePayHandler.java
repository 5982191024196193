package com.ixsalia.onlinepay;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsalia.basic.RootApplication;

/**
 * Hands an online-payment message from the message system to the screens of the app that listen
 * for ACTION_ONLINE_PAY, with whether the data is synchronised at once.
 */
public final class OnlinePayHandler {

    public static final String ACTION_ONLINE_PAY = "com.ixsalia.onlinepay.ONLINE_PAY";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_AUTO_SYNC = "autoSync";

    private OnlinePayHandler() {
    }

    public static void handle(String message, boolean autoSync) {
        Intent intent = new Intent(ACTION_ONLINE_PAY)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_AUTO_SYNC, autoSync);
        LocalBroadcastManager.getInstance(RootApplication.getAppContext()).sendBroadcast(intent);
    }
}
