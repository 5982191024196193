package com.alibaba.mobileim.channel.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.tcms.WakeupAlarmManager;

/**
 * Stand-in for the Alibaba IM SDK's wake-up alarm end (not served by the registry): stopAwake
 * cancels the alarm WakeupAlarmManager set.
 */
public class AlarmReceiver {

    public static void stopAwake(Context context) {
        Intent intent = new Intent(WakeupAlarmManager.ACTION_WAKEUP).setPackage(context.getPackageName());
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
            operation.cancel();
        }
    }
}
