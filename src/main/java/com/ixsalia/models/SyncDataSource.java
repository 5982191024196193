package com.ixsalia.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The local data of the real-time sync: whether it is switched on for this device.
 */
public class SyncDataSource {
    private final SharedPreferences preferences;

    public SyncDataSource(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sync_data", Context.MODE_PRIVATE);
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }

    public void close() {
    }
}
