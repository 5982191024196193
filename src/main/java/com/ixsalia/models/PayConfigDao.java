package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

/**
 * The pay settings of the login shop, read from its shop row (T_SHOP): the store name shown to
 * the customer and the subject a payment carries, both the shop's name.
 */
public class PayConfigDao extends BaseModel2 {

    public static class PayConfig {
        public String storeName;
        public String subject;
    }

    public PayConfigDao(Context context) {
        super(context, "T_SHOP");
    }

    /** The login shop's pay settings; their fields are null when the shop has no row. */
    public PayConfig getPayConfig() {
        PayConfig config = new PayConfig();
        setSelectColumns("sShopName");
        setWhere("_id = ?", getShopId());
        Cursor cursor = executeQuery();
        if (cursor.moveToFirst()) {
            config.storeName = cursor.getString(0);
            config.subject = config.storeName;
        }
        cursor.close();
        return config;
    }
}
