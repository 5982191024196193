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
}
