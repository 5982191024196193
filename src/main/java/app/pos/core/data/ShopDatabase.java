package app.pos.core.data;

import android.content.Context;

import com.ixsalia.agate.config.UserConfig;

/**
 * The shop data of the logged-in account as the app keeps it (UserConfig).
 */
public class ShopDatabase {

    public ShopDatabase(Context context) {
    }

    public String getShopName() {
        return UserConfig.getShopName();
    }

    public void close() {
    }
}
