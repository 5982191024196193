package com.alibaba.tcms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Stand-in for the Alibaba TCMS push SDK's wake-up timer (not served by the registry): while the IM
 * service runs, an inexact alarm broadcasts ACTION_WAKEUP to this app every fifteen minutes
 * (AlarmReceiver.stopAwake cancels it).
 */
public class WakeupAlarmManager {

    public static final String ACTION_WAKEUP = "com.alibaba.tcms.WAKEUP";

    private static WakeupAlarmManager instance;

    private WakeupAlarmManager(Context context) {
        Intent intent = new Intent(ACTION_WAKEUP).setPackage(context.getPackageName());
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, operation);
    }

    public static synchronized WakeupAlarmManager getInstance(Context context) {
        if (instance == null) {
            instance = new WakeupAlarmManager(context.getApplicationContext());
        }
        return instance;
    }
}
