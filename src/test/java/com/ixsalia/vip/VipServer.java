package com.ixsalia.vip;

import android.content.Context;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.json.JsonHelper;
import com.squareup.moshi.Moshi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import vendorserver.VendorServer;

/**
 * What the member screens' tests share: a vendor server the program's requests go to, a logged-in
 * shop with its own local database, and the member interface's answer form
 * {"result": "TRUE"|"FALSE", "message": ...}.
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

    public static VendorServer.Response answer(boolean ok, Object message) throws Exception {
        return VendorServer.Response.json(new JSONObject().put("result", ok ? "TRUE" : "FALSE")
                .put("message", message).toString());
    }

    /** A member record as the server keeps it (a T_BPARTNER row; every value a text). */
    public static JSONObject member(String id, String name, String phone, String card) throws Exception {
        return new JSONObject().put("_id", id).put("sName", name).put("sContactMobilePhone", phone)
                .put("sNumber", card).put("fAmount", "120.5").put("fDiscount", "100").put("fPoints", "30")
                .put("nBPartnerType", "2").put("sBPartnerTypeName", "银卡").put("nBelongShopID", SHOP_ID)
                .put("sField1", "").put("sSpareField1", "1990-5-17").put("sSpareField3", "")
                .put("nSpareField2", "4").put("fSpareField1", "300");
    }

    /** The shop's ranks: 1 普通 (no discount) and 2 银卡 (95). */
    public static JSONArray ranks() throws Exception {
        return new JSONArray()
                .put(new JSONObject().put("id", "1").put("rankName", "普通").put("rankDiscount", "100"))
                .put(new JSONObject().put("id", "2").put("rankName", "银卡").put("rankDiscount", "95"));
    }
}
