package com.ixsalia.agate.database;

import android.content.Context;

import com.ixsalia.agate.config.UserConfig;

/**
 * The shop's data for payments and reports.
 */
public class ReportDatabase {

    public ReportDatabase(Context context) {
    }

    /** The name payments show as their subject: the logged-in shop's. */
    public String getShopName() {
        return UserConfig.getShopName();
    }
}
