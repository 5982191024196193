package com.ixsalia.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

/**
 * The shop's switches, as the shop's settings set them ("event_center" preferences): the Alipay
 * and WeChat pay modes, group pay, member points and the service charge; whether products are sold
 * by weight, carry a code and a member price, and whether products and product types may be edited
 * on this device.
 * Pay modes: Alipay 0 and 1 are QR code modes, 2 the barcode; WeChat 5 and 8 are QR code modes,
 * 7 the barcode.
 */
public class EventCenter {
    public static final String PREFERENCES = "event_center";

    private static final EventCenter INSTANCE = new EventCenter();

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return RootApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Stores the WeChat pay mode (8 when the barcode dialog hands the
     * payment over to the QR code).
     */
    public void setWechatPayMode(int wechatPayMode) {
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

    public boolean isWeightingGoodsEnabled() {
        return prefs().getBoolean("weighting_goods_enabled", false);
    }

    public boolean isProductCodeEnabled() {
        return prefs().getBoolean("product_code_enabled", true);
    }

    public boolean isMemberPriceDisabled() {
        return prefs().getBoolean("member_price_disabled", false);
    }

    public boolean isProductEditable() {
        return prefs().getBoolean("product_editable", true);
    }

    public boolean canEditProductType() {
        return prefs().getBoolean("product_type_editable", true);
    }
}
