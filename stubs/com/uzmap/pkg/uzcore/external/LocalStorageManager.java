package com.uzmap.pkg.uzcore.external;

import android.content.Context;
import android.content.SharedPreferences;

import com.uzmap.pkg.uzcore.CoreContext;

/**
 * Stand-in for the APICloud engine's page localStorage (not served by the registry): the items
 * live in the application's own preferences file, so they outlast the page.
 */
public class LocalStorageManager {

    private static LocalStorageManager instance;

    private final SharedPreferences store;

    private LocalStorageManager(Context context) {
        store = context.getSharedPreferences("uz_local_storage", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStorageManager getInstance() {
        if (instance == null) {
            instance = new LocalStorageManager(CoreContext.getInstance().getContext());
        }
        return instance;
    }

    public void clear() {
        store.edit().clear().apply();
    }

    public String getItem(String key) {
        return store.getString(key, null);
    }

    public void removeItem(String key) {
        store.edit().remove(key).apply();
    }

    public void setItem(String key, String value) {
        store.edit().putString(key, value).apply();
    }
}
