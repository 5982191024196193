package com.ixsalia.agate.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The account the catering assistant is logged in with ("agate_account" preferences): phone and
 * password as typed, and what the server told about it at login (shop, user, role, industry,
 * company and whether it owns one shop or several).
 */
public final class UserConfig {

    /** The role the server gives the shop owner; every other role is a clerk's. */
    public static final String BOSS_ROLE = "0";

    private UserConfig() {
    }

    private static SharedPreferences prefs() {
        return RootApplication.getAppContext().getSharedPreferences("agate_account", Context.MODE_PRIVATE);
    }

    public static void setAccountInfo(String phone, String password, String shopId, String userId,
                                      String shopName, String userRole) {
        prefs().edit()
                .putString("phone", phone)
                .putString("password", password)
                .putString("shop_id", shopId)
                .putString("user_id", userId)
                .putString("shop_name", shopName)
                .putString("user_role", userRole)
                .commit();
        AccountConfig.isBoss = BOSS_ROLE.equals(userRole);
    }

    /**
     * The shop's industry code, the company the shop belongs to and whether the account has a
     * single shop, as the login answered them.
     */
    public static void setShopDetails(String industry, String companyId, boolean singleShop) {
        prefs().edit()
                .putString("industry", industry)
                .putString("company_id", companyId)
                .putBoolean("single_shop", singleShop)
                .commit();
    }

    public static String getPhone() {
        return prefs().getString("phone", "");
    }

    public static String getPassword() {
        return prefs().getString("password", "");
    }

    public static String getShopId() {
        return prefs().getString("shop_id", "");
    }

    public static String getUserId() {
        return prefs().getString("user_id", "");
    }

    public static String getShopName() {
        return prefs().getString("shop_name", "");
    }

    public static String getUserRole() {
        return prefs().getString("user_role", "");
    }

    public static String getIndustry() {
        return prefs().getString("industry", "");
    }

    public static String getCompanyId() {
        return prefs().getString("company_id", "");
    }

    public static boolean isSingleShop() {
        return prefs().getBoolean("single_shop", true);
    }

    /**
     * The account as the shared settings store keeps it: shop_id, user_id and user_phone.
     */
    public static Map<String, String> getAccountInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("shop_id", getShopId());
        info.put("user_id", getUserId());
        info.put("user_phone", getPhone());
        return info;
    }
}
