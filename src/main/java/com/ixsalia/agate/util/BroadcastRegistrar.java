package com.ixsalia.agate.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.List;

/**
 * The in-app broadcasts of the link to the desktop host: each screen listens under its own
 * receiver id (2001 open-table tab, 2002 order confirm, 2003 order taking, 2004 host tab, 2008
 * table change, 3005 settlement); ConnectState.send addresses them by id.
 */
public final class BroadcastRegistrar {

    public static final String ACTION_PREFIX = "com.ixsalia.dcb.RECEIVER_";

    private BroadcastRegistrar() {
    }

    public static String action(int receiverId) {
        return ACTION_PREFIX + receiverId;
    }

    public static void register(Context context, BroadcastReceiver receiver, int receiverId) {
        IntentFilter filter = new IntentFilter(action(receiverId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The host's port from its setting; 9010 when the text is no number.
     */
    public static int parsePort(String port) {
        try {
            return Integer.parseInt(port.trim());
        } catch (RuntimeException e) {
            return 9010;
        }
    }

    /**
     * The file server listens one port above the message port.
     */
    public static int parseFilePort(String port) {
        return parsePort(port) + 1;
    }
}
