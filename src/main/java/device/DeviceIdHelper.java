package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A device id that stays the same across launches: the system's ANDROID_ID, or a random UUID
 * where there is none. It is kept in preferences once made. init must be called first (the
 * Application does it in onCreate).
 */
public class DeviceIdHelper {

    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static String getDeviceID() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
