package com.ixsalia.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

/**
 * The shop's pay and sale switches, as the shop's settings set them ("event_center"
 * preferences): the Alipay and WeChat pay modes, group pay, member points and the service charge.
 * Pay modes: Alipay 0 and 1 are QR code modes, 2 the barcode; WeChat 5 and 8 are QR code modes,
 * 7 the barcode.
 */
public class EventCenter {
    public static final String PREFERENCES = "event_center";

    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return RootApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * A pay-mode event: the WeChat pay mode it switches to (8 when the barcode dialog hands the
     * payment over to the QR code).
     */
    public void post(int wechatPayMode) {
        prefs().edit().putLong("wechat_pay_mode", wechatPayMode).apply();
    }

    public long getWechatPayMode() {
        return prefs().getLong("wechat_pay_mode", 7);
    }

    public long getAlipayPayMode() {
        return prefs().getLong("alipay_pay_mode", 2);
    }

    public boolean isGroupPayEnabled() {
        return prefs().getBoolean("group_pay_enabled", false);
    }

    public boolean isMemberPointEnabled() {
        return prefs().getBoolean("member_point_enabled", false);
    }

    /** The service charge in percent of the amount. */
    public double getServiceChargeRate() {
        return prefs().getFloat("service_charge_rate", 0f);
    }

    /** The names of the taxes charged on the service charge. */
    public String getServerChargeTax() {
        return prefs().getString("service_charge_tax_names", "");
    }

    /** The ids of the taxes charged on the service charge, comma-separated. */
    public String getServiceChargeTaxIds() {
        return prefs().getString("service_charge_tax_ids", "");
    }
}
