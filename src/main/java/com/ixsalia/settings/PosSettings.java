package com.ixsalia.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

/**
 * Switches of the cash register ("pos_settings" preferences, with app.pos.core.settings.PosSettings):
 * Fubei pay, whether group pay is hidden, and whether the discount shows as an amount. All off
 * unless set.
 */
public class PosSettings {
    private static final PosSettings INSTANCE = new PosSettings();

    public static PosSettings getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return RootApplication.getAppContext().getSharedPreferences("pos_settings", Context.MODE_PRIVATE);
    }

    public boolean isFubeiEnabled() {
        return prefs().getBoolean("fubei_enabled", false);
    }

    public boolean isGroupPayHidden() {
        return prefs().getBoolean("group_pay_hidden", false);
    }

    public boolean isDiscountAsAmount() {
        return prefs().getBoolean("discount_as_amount", false);
    }
}
