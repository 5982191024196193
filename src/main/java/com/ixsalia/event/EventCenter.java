package com.ixsalia.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

/**
 * The shop's product-editing switches, kept with the settings ("settings" preferences): whether
 * products are sold by weight, carry a code and a member price, and whether products and product
 * types may be edited on this device.
 */
public class EventCenter {
    private static final EventCenter instance = new EventCenter();

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return instance;
    }

    private static SharedPreferences settings() {
        return RootApplication.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isWeightingGoodsEnabled() {
        return settings().getBoolean("weighting_goods_enabled", false);
    }

    public boolean isProductCodeEnabled() {
        return settings().getBoolean("product_code_enabled", true);
    }

    public boolean isMemberPriceDisabled() {
        return settings().getBoolean("member_price_disabled", false);
    }

    public boolean isProductEditable() {
        return settings().getBoolean("product_editable", true);
    }

    public boolean canEditProductType() {
        return settings().getBoolean("product_type_editable", true);
    }
}
