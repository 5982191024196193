/*
 * Stores app state in two private SharedPreferences files: "upgrade" holds the new-version flag
 * and its info text, and "settings" holds login mode, shop and user identity, privacy consent,
 * scan feedback flags, a barcode counter, cost-price mode, banners and news time. Each accessor
 * reopens its file by name, so separate instances share state through the files and not through
 * fields. Setters that return boolean use commit, which writes synchronously and reports success.
 * Void setters use apply, which queues the write and returns at once, though the new value is
 * readable straight away.
 */
package com.ixsalia.kyanite.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * Held for the object's life. Only the settings file goes through the application context; the
     * upgrade file is opened on this context exactly as it was passed in.
     */
    private Context context;

    public AppPreferences(Context context) {
        // A null context is rejected here so that every later accessor can dereference it without
        // a check.
        if(context == null) throw new IllegalArgumentException("context cannot be null");
        this.context = context;
    }

    private SharedPreferences getUpgradePrefs() {
        return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
    }


    public boolean setHasNewPosVersion(boolean value) {
        return getUpgradePrefs().edit().putBoolean("hasNewPosVersion", value).commit();
    }

    public boolean setNewVersionInfo(String value) {
        return getUpgradePrefs().edit().putString("newVersionInfo", value).commit();
    }

    public String getNewVersionInfo() {
        return getUpgradePrefs().getString("newVersionInfo", null);
    }

    /**
     * Public so callers can read or edit "settings" directly; any key written that way must match
     * the literal names used in this class.
     */
    public SharedPreferences getSettings() {
        return context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * 是否需要在登录前就 check 配置表的值
     */
    public boolean isLogOnConfSave() {
        // Defaults to true when the key has never been written.
        return getSettings().getBoolean("cf_LogOnConfSave", true);
    }

    public void setLogOnConfSave(boolean logOnConfSave) {
        getSettings().edit().putBoolean("cf_LogOnConfSave", logOnConfSave).apply();
    }

    /**
     * 是否为老板登录（否 则为员工登录）
     */
    public boolean isShopOwnerLogin() {
        // Defaults to true, so an unset value reads as owner login.
        return getSettings().getBoolean("shopOwnerLogin", true);
    }

    public void setShopOwnerLogin(boolean shopOwnerLogin) {
        getSettings().edit().putBoolean("shopOwnerLogin", shopOwnerLogin).apply();
    }


    /**
     * 档口ID
     * @param shopId 门店ID
     * @return 是否设置成功
     */
    public boolean setShopId(String shopId) {
        return getSettings().edit().putString("shop_id", shopId).commit();
    }

    public String getShopId() {
        // Returns the string "-1" rather than null when no shop has been stored; getUserId uses
        // the same default, so callers test for that value.
        return getSettings().getString("shop_id", "-1");
    }

    public boolean isShowZeroRating() {
        return getSettings().getBoolean("show_zero_rating", false);
    }

    public boolean setShowZeroRating(boolean isShowZeroRating) {
        return getSettings().edit().putBoolean("show_zero_rating", isShowZeroRating).commit();
    }

    /**
     * 用户ID
     * @param userId 用户ID
     * @return 是否设置成功
     */
    public boolean setUserId(String userId) {
        return getSettings().edit().putString("user_id", userId).commit();
    }

    public String getUserId() {
        return getSettings().getString("user_id", "-1");
    }

    /**
     * 用户Role
     * @param userRole 用户Role
     * @return 是否设置成功
     */
    public boolean setUserRole(String userRole) {
        return getSettings().edit().putString("user_role", userRole).commit();
    }

    /**
     * 用户手机号
     * @param userPhone 用户手机号
     * @return 是否设置成功
     */
    public boolean setUserPhone(String userPhone) {
        return getSettings().edit().putString("user_phone", userPhone).commit();
    }

    public String getUserPhone() {
        // Returns an empty string, not null, when unset; getBanners and getChainUserPhone behave
        // the same way.
        return getSettings().getString("user_phone", "");
    }

    /**
     * check/set agreement status
     */
    public boolean isPrivacyAgreed() {
        // Reads false until setPrivacyAgreed(true) has been called.
        return getSettings().getBoolean("isAgreePrivacyProtection", false);
    }
    public void setPrivacyAgreed(boolean agreed) {
        getSettings().edit().putBoolean("isAgreePrivacyProtection", agreed).apply();
    }

    /**
     * 播放提示音
     */
    public boolean isPlayBeepOn() {
        // Both scan feedback flags default to true when their keys have never been written.
        return getSettings().getBoolean("preferences_play_beep", true);
    }

    /**
     * 自动振动
     */
    public boolean shouldVibrate() {
        return getSettings().getBoolean("preferences_vibrate", true);
    }

    /**
     * Returns the built-in default number until setAutoMakeBarcode stores whatever value the
     * caller passes.
     */
    public long getAutoMakeBarcode() {
        //自动生成条码
        return getSettings().getLong("autoMakeBarcode", 75781256);
    }

    public void setAutoMakeBarcode(long autoMakeBarcode) {
        getSettings().edit().putLong("autoMakeBarcode", autoMakeBarcode).apply();
    }

    /**
     * 获取成本价设置
     */
    public int getCostPriceMode() {
        // Returns 0 when no mode has been saved.
        return getSettings().getInt("costPriceMode", 0);
    }
    
    /**
     * 设置成本价设置
     */
    public void setCostPriceMode(int costPriceMode) {
        getSettings().edit().putInt("costPriceMode", costPriceMode).apply();
    }

    public boolean setBanners(String banners) {
        return getSettings().edit().putString("banners", banners).commit();
    }

    public String getBanners() {
        return getSettings().getString("banners", "");
    }

    public void setLastNews(String lastNews){
        getSettings().edit().putString("LastNews", lastNews).apply();
    }

    public void setLastNewsTime(long lastNewsTime){
        getSettings().edit().putLong("LastNewsTime", lastNewsTime).apply();
    }

    public long getLastNewsTime(){
        // Returns 0 until setLastNewsTime has been called.
        return getSettings().getLong("LastNewsTime", 0);
    }

    public boolean setChainUserPhone(String chainUserPhone) {
        return getSettings().edit().putString("chain_user_phone", chainUserPhone).commit();
    }

    public String getChainUserPhone() {
        return getSettings().getString("chain_user_phone", "");
    }
}
