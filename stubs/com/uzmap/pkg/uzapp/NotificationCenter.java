package com.uzmap.pkg.uzapp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the APICloud engine's notification centre (not served by the registry): notification
 * ids from one running sequence (for both kinds of notification), the intent a tap on a
 * notification sends (the app's launch screen, or the named action; a background target gets a
 * broadcast instead of a screen), and cancelling a posted notification.
 */
public class NotificationCenter {

    private static final NotificationCenter instance = new NotificationCenter();

    private int lastId = 1000;

    public static NotificationCenter getInstance() {
        return instance;
    }

    public synchronized int nextNotifyId(boolean forTarget) {
        return ++lastId;
    }

    public PendingIntent createContentIntent(Context context, String target, boolean foreground, int notifyId) {
        Intent intent = target != null ? new Intent(target).setPackage(context.getPackageName())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        intent.putExtra("notifyId", notifyId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (!foreground) {
            return PendingIntent.getBroadcast(context, notifyId, intent, flags);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, notifyId, intent, flags);
    }

    public void cancel(Context context, int notifyId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
    }
}
