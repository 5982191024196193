package app.pos.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.ixsalia.agate.config.UserConfig;

/**
 * How this device is used ("pos_settings" preferences): as the shop's cash register (cashier
 * mode), whether the account may take orders, whether the loan entry is offered, whether the shop
 * delivers; and the phone of the account. All switches are off unless set.
 */
public class PosSettings {

    private final SharedPreferences prefs;

    public PosSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pos_settings", Context.MODE_PRIVATE);
    }

    public PosSettings(Fragment fragment) {
        this(fragment.requireContext());
    }

    public boolean isCashierMode() {
        return prefs.getBoolean("cashier_mode", false);
    }

    public boolean hasOrderPermission() {
        return prefs.getBoolean("order_permission", false);
    }

    public boolean isLoanEnabled() {
        return prefs.getBoolean("loan_enabled", false);
    }

    /** Whether the shop takes delivery orders (printers can then print delivery slips). */
    public boolean isDeliveryEnabled() {
        return prefs.getBoolean("delivery_enabled", false);
    }

    public String getPhoneNumber() {
        return UserConfig.getPhone();
    }

    public void close() {
        prefs.edit().commit();
    }
}
