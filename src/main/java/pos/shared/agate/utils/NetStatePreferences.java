package pos.shared.agate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.ixsalia.agate.util.AppSettings;

/**
 * The table tab's view of the host: its network mode as last reported (0 stand-alone, the host
 * takes no orders from phones; 1 LAN, the default) and where it is.
 */
public class NetStatePreferences {

    private final SharedPreferences prefs;
    private final AppSettings settings;

    public NetStatePreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("net_state", Context.MODE_PRIVATE);
        settings = new AppSettings(context);
    }

    public NetStatePreferences(Fragment fragment) {
        this(fragment.getActivity());
    }

    public int getNetStatus() {
        return prefs.getInt("net_status", 1);
    }

    public void setNetStatus(int status) {
        prefs.edit().putInt("net_status", status).apply();
    }

    public String getServerIp() {
        return settings.getServerIp();
    }

    /** The host's address as "ip:port". */
    public String getServerConfig() {
        return settings.getServerIp() + ":" + settings.getServerPort();
    }

    public boolean isRestarting() {
        return prefs.getBoolean("restarting", false);
    }

    public void setRestarting(boolean restarting) {
        prefs.edit().putBoolean("restarting", restarting).apply();
    }

    /** Keeps the table of the order last opened from the host. */
    public void setTableNo(String tableNo) {
        prefs.edit().putString("table_no", tableNo).apply();
    }

    public void close() {
        settings.close();
    }
}
