package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The settings store of both programs, kept in the "settings" preferences, the same file and keys
 * (shop_id, user_id, user_phone) the shop assistant's AppPreferences writes at login. Setters
 * apply at once; commit() and close() write everything to disk before returning.
 */
public class IxsaliaPreferenceManager {

    private final SharedPreferences prefs;

    public IxsaliaPreferenceManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean commit() {
        return prefs.edit().commit();
    }

    public void close() {
        commit();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /* ---------- account ---------- */

    public String getShopId() {
        return prefs.getString("shop_id", "-1");
    }

    public String getUserId() {
        return prefs.getString("user_id", "-1");
    }

    /**
     * Keeps the logged-in account: its entries are stored under their keys (shop_id, user_id,
     * user_phone).
     */
    public void saveAccountInfo(java.util.Map<String, String> accountInfo) {
        SharedPreferences.Editor editor = prefs.edit();
        for (java.util.Map.Entry<String, String> entry : accountInfo.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * The login phone, which is also the account's user name.
     */
    public String getUserPhone() {
        return prefs.getString("user_phone", "");
    }

    /**
     * The password as typed at login.
     */
    public String getUserPassword() {
        return prefs.getString("user_password", "");
    }

    public void setUserPassword(String password) {
        putString("user_password", password);
    }

    public void setPasswordHash(String passwordHash) {
        putString("password_hash", passwordHash);
    }

    /**
     * 0 when the account works on its own shop, 1 across shops.
     */
    public int getScope() {
        return prefs.getInt("scope", 0);
    }

    public boolean isShopScope() {
        return getScope() == 0;
    }

    /**
     * 1 for a multi-shop account.
     */
    public int getShopType() {
        return prefs.getInt("shop_type", 0);
    }

    public int getPayMode() {
        return prefs.getInt("pay_mode", 0);
    }

    public String getIdPrefix() {
        return prefs.getString("id_prefix", "");
    }

    public String getStoreLogoUrl() {
        return prefs.getString("store_logo_url", "");
    }

    /* ---------- app ---------- */

    public String getLanguage() {
        return prefs.getString("language", Locale.getDefault().getLanguage());
    }

    public void setLanguage(String language) {
        putString("language", language);
    }

    public boolean isLogUploadEnabled() {
        return prefs.getBoolean("open_log", false);
    }

    public void setOpenLog(boolean openLog) {
        putBoolean("open_log", openLog);
    }

    public void savePermissionResult(String permission, boolean granted) {
        putBoolean("permission_" + permission, granted);
    }

    public boolean isFirstRequest(String permission, boolean defaultValue) {
        return prefs.getBoolean("first_request_" + permission, defaultValue);
    }

    public void setFirstRequest(String permission, boolean firstRequest) {
        putBoolean("first_request_" + permission, firstRequest);
    }

    /**
     * The last address a report was mailed to, split before the '@': {name, "@domain"}; null
     * when none was sent yet.
     */
    public String[] getLastExportMail() {
        String mail = prefs.getString("last_export_mail", null);
        if (mail == null) {
            return null;
        }
        int at = mail.indexOf('@');
        if (at < 0) {
            return new String[]{mail, ""};
        }
        return new String[]{mail.substring(0, at), mail.substring(at)};
    }

    public void setLastExportMail(String mail) {
        putString("last_export_mail", mail);
    }

    public void setOtaVersion(int version) {
        putInt("ota_version", version);
    }

    public boolean hasNewApk() {
        return prefs.getBoolean("has_new_apk", false);
    }

    public void saveUpgradeFeedback(String description, String type) {
        prefs.edit().putString("upgrade_feedback_description", description)
                .putString("upgrade_feedback_type", type).apply();
    }

    public long getInfoTime() {
        return prefs.getLong("info_time", 0);
    }

    public void setInfoTime(long infoTime) {
        prefs.edit().putLong("info_time", infoTime).apply();
    }

    public int getSelectedPosition() {
        return prefs.getInt("selected_position", 0);
    }

    public void setSelectedPosition(int position) {
        putInt("selected_position", position);
    }

    /* ---------- customer display ---------- */

    public boolean isProductsDisplayEnabled() {
        return prefs.getBoolean("products_display_enabled", true);
    }

    public boolean isMemberDisplayEnabled() {
        return prefs.getBoolean("member_display_enabled", true);
    }

    public int getSlideshowIntervalSeconds() {
        return prefs.getInt("slideshow_interval_seconds", 5);
    }

    /* ---------- pay types ---------- */

    public boolean isCashEnabled() {
        return prefs.getBoolean("cash_enabled", true);
    }

    public boolean isVipPayEnabled() {
        return prefs.getBoolean("vip_pay_enabled", true);
    }

    public boolean isMemberPayAlwaysAvailable() {
        return prefs.getBoolean("member_pay_always_available", false);
    }

    public boolean isAlipayEnabled() {
        return prefs.getBoolean("alipay_enabled", true);
    }

    public boolean isWechatEnabled() {
        return prefs.getBoolean("wechat_enabled", true);
    }

    public boolean isMtCouponEnabled() {
        return prefs.getBoolean("mt_coupon_enabled", false);
    }

    public void setMtCouponEnabled(boolean enabled) {
        putBoolean("mt_coupon_enabled", enabled);
    }

    public boolean isDzdpCouponEnabled() {
        return prefs.getBoolean("dzdp_coupon_enabled", false);
    }

    public void setDzdpCouponEnabled(boolean enabled) {
        putBoolean("dzdp_coupon_enabled", enabled);
    }

    public boolean isDpCouponEnabled() {
        return prefs.getBoolean("dp_coupon_enabled", false);
    }

    public void setDpCouponEnabled(boolean enabled) {
        putBoolean("dp_coupon_enabled", enabled);
    }

    public void markMeiTuanCouponsClicked() {
        putBoolean("mt_coupons_clicked", true);
    }

    public void markDzdpCouponsClicked() {
        putBoolean("dzdp_coupons_clicked", true);
    }

    public boolean isTngEnabled() {
        return prefs.getBoolean("tng_enabled", false);
    }

    public void setTngEnabled(boolean enabled) {
        putBoolean("tng_enabled", enabled);
    }

    public boolean isVisaEnabled() {
        return prefs.getBoolean("visa_enabled", false);
    }

    public void setVisaEnabled(boolean enabled) {
        putBoolean("visa_enabled", enabled);
    }

    public boolean isMasterCardEnabled() {
        return prefs.getBoolean("master_card_enabled", false);
    }

    public void setAmexEnabled(boolean enabled) {
        putBoolean("amex_enabled", enabled);
    }

    public boolean isVoucherEnabled() {
        return prefs.getBoolean("voucher_enabled", false);
    }

    public void setVoucherEnabled(boolean enabled) {
        putBoolean("voucher_enabled", enabled);
    }

    /* ---------- online pay accounts ---------- */

    public String getAlipayAccountBinding() {
        return prefs.getString("alipay_account_binding", "");
    }

    public void setAlipayAccountBinding(String account) {
        putString("alipay_account_binding", account);
    }

    public String getAlipayRate() {
        return prefs.getString("alipay_rate", "");
    }

    public void setAlipayRate(String rate) {
        putString("alipay_rate", rate);
    }

    public String getWechatPayAccountBinding() {
        return prefs.getString("wechatpay_account_binding", "");
    }

    public void setWechatPayAccountBinding(String account) {
        putString("wechatpay_account_binding", account);
    }

    public String getWechatRate() {
        return prefs.getString("wechat_rate", "");
    }

    public void setWechatRate(String rate) {
        putString("wechat_rate", rate);
    }

    /**
     * Drops the stored WeChat Pay account and its rate.
     */
    public void resetWechatPayBinding() {
        prefs.edit().remove("wechatpay_account_binding").remove("wechat_rate").apply();
    }
}
