package com.ixsalia.settings;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.event.EventCenter;

/**
 * How a payment is taken: the Alipay scan mode, kept with the shop's pay modes (EventCenter
 * reads it as the Alipay pay mode; 0 is the QR code).
 */
public class PaySettings {
    private static final PaySettings INSTANCE = new PaySettings();

    public static PaySettings getInstance() {
        return INSTANCE;
    }

    public void setScanMode(int mode) {
        RootApplication.getAppContext().getSharedPreferences(EventCenter.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putLong("alipay_pay_mode", mode).apply();
    }
}
