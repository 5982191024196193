package com.ixsalia.vip;

import android.content.Context;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.json.JsonHelper;
import com.squareup.moshi.Moshi;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import vendorserver.VendorMembers;
import vendorserver.VendorServer;

/**
 * What the member screens' tests share: a vendor server the program's requests go to, and a
 * logged-in shop with its own local database.
 */
public final class VipServer {
    public static final String SHOP_ID = "100";

    private VipServer() {
    }

    /** Starts a server, points the program at it and logs the shop in. */
    public static VendorServer start() throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        // the settings store is kept from an earlier test's application: read this one's
        Field cached = RootApplication.class.getDeclaredField("preferenceManager");
        cached.setAccessible(true);
        cached.set(null, null);
        // and the local database of this one
        Field database = DatabaseHelper.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("shop_id", SHOP_ID).putString("user_id", "5")
                .putString("user_phone", "13800000000").putString("user_password", "secret").commit();
        JsonHelper.moshi = new Moshi.Builder().build();
        return server;
    }

    /** A silver-card member of the shop with money, points and four visits (300 spent). */
    public static JSONObject member(String id, String name, String phone, String card) throws Exception {
        return VendorMembers.member(id, SHOP_ID, name, phone, card).put("fAmount", "120.5").put("fPoints", "30")
                .put("nBPartnerType", "2").put("sBPartnerTypeName", "银卡").put("sSpareField1", "1990-5-17")
                .put("nSpareField2", "4").put("fSpareField1", "300");
    }
}
