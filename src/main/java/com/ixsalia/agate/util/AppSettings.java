package com.ixsalia.agate.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The catering assistant's own settings ("agate_settings" preferences): the session token,
 * automatic synchronisation, the request timeout and online payment. Setters apply at once;
 * commit/save/release write to disk before returning.
 */
public class AppSettings {

    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("agate_settings", Context.MODE_PRIVATE);
    }

    public boolean commit() {
        return prefs.edit().commit();
    }

    public boolean save() {
        return commit();
    }

    public void release() {
        commit();
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    /**
     * Whether data changed on the server is synchronised as soon as it is announced (on unless
     * turned off).
     */
    public boolean isAutoSync() {
        return prefs.getBoolean("auto_sync", true);
    }

    /**
     * The request timeout in milliseconds (30 s unless set).
     */
    public long getTimeOut() {
        return prefs.getLong("time_out", 30000);
    }

    public void setTimeOut(long timeOutMillis) {
        prefs.edit().putLong("time_out", timeOutMillis).apply();
    }

    public boolean isOnlinePayEnabled() {
        return prefs.getBoolean("online_pay", false);
    }

    public void setOnlinePay(boolean enabled) {
        prefs.edit().putBoolean("online_pay", enabled).apply();
    }

    public void close() {
        release();
    }

    /**
     * Writes the edits still pending to disk.
     */
    public void clearPending() {
        commit();
    }

    /**
     * How orders are taken: 0 online (through the vendor's server), 1 through the desktop
     * cash-register host on the LAN (the default).
     */
    public int getOrderMode() {
        return prefs.getInt("order_mode", 1);
    }

    public void setOrderMode(int mode) {
        prefs.edit().putInt("order_mode", mode).apply();
    }

    public boolean isOnlineMode() {
        return getOrderMode() == 0;
    }

    public int getTimeOutSeconds() {
        return (int) (getTimeOut() / 1000);
    }

    /**
     * The logged-in shop's id.
     */
    public String getShopId() {
        return com.ixsalia.agate.config.UserConfig.getShopId();
    }

    // The desktop host on the LAN

    public String getServerIp() {
        return prefs.getString("server_ip", null);
    }

    /**
     * null forgets the address.
     */
    public void setServerIp(String ip) {
        prefs.edit().putString("server_ip", ip).apply();
    }

    public boolean isServerValid() {
        return prefs.getBoolean("server_valid", false);
    }

    public void setServerValid(boolean valid) {
        prefs.edit().putBoolean("server_valid", valid).apply();
    }

    public String getServerPort() {
        return prefs.getString("server_port", "9010");
    }

    public void setServerPort(String port) {
        prefs.edit().putString("server_port", port).apply();
    }

    /**
     * The host this device answers to, and the till code it is registered under there.
     */
    public String getServerName() {
        return prefs.getString("server_name", "dcb");
    }

    public void setServerName(String name) {
        prefs.edit().putString("server_name", name).apply();
    }

    public String getServerCode() {
        return prefs.getString("server_code", "0");
    }

    public void setServerCode(String code) {
        prefs.edit().putString("server_code", code).apply();
    }

    public long getLastHeartTime() {
        return prefs.getLong("last_heart_time", 0);
    }

    public void setLastHeartTime(long time) {
        prefs.edit().putLong("last_heart_time", time).apply();
    }

    /**
     * Whether the host is looked for by a LAN broadcast (on unless the user turns it off).
     */
    public boolean isBroadcastSearchEnabled() {
        return prefs.getBoolean("broadcast_search", true);
    }

    /**
     * Server mode: this device serves other devices on the LAN itself.
     */
    public boolean isServerMode() {
        return prefs.getBoolean("server_mode", false);
    }

    public String getLocalPort() {
        return prefs.getString("local_port", "9010");
    }
}
