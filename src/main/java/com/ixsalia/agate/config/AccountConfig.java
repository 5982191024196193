package com.ixsalia.agate.config;

import android.text.TextUtils;

/**
 * What the screens read of the logged-in account (kept by UserConfig).
 */
public final class AccountConfig {

    /** Whether the account is the shop owner's; UserConfig keeps it up to date. */
    public static boolean isBoss = UserConfig.BOSS_ROLE.equals(UserConfig.getUserRole());

    /** The shop of the account. */
    public static final class ShopInfo {
        public final String name;
        /** The shop's industry code. */
        public final String version;

        ShopInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    private AccountConfig() {
    }

    /**
     * The shop of the account; null before a login gave one.
     */
    public static ShopInfo getShopInfo() {
        if (TextUtils.isEmpty(UserConfig.getShopId())) {
            return null;
        }
        return new ShopInfo(UserConfig.getShopName(), UserConfig.getIndustry());
    }

    public static String shopId() {
        return UserConfig.getShopId();
    }
}
