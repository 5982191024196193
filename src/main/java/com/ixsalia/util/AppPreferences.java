package com.ixsalia.util;

import android.content.Context;

import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.basic.RootApplication;

/**
 * What the catering assistant's screens read of the logged-in account and its settings.
 */
public class AppPreferences {

    public AppPreferences(Context context) {
    }

    public String getShopId() {
        return UserConfig.getShopId();
    }

    /** Whether the account has one shop (otherwise it is a chain's). */
    public boolean isSingleShop() {
        return UserConfig.isSingleShop();
    }

    /** The account's company, the key its chain shops are kept under. */
    public String getAccountId() {
        return UserConfig.getCompanyId();
    }

    /** The time the shop's news were last fetched. */
    public long lastNewsTime() {
        return RootApplication.getIxsaliaPreferenceManager().getInfoTime();
    }

    public void close() {
    }
}
