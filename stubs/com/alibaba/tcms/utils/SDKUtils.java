package com.alibaba.tcms.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Alibaba TCMS push SDK's helpers (not served by the registry): a value of the
 * application's manifest meta-data, or null.
 */
public class SDKUtils {

    public static String getAppMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get(key) : null;
            return value != null ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
