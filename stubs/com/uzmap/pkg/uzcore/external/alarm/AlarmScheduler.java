package com.uzmap.pkg.uzcore.external.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Stand-in for the APICloud engine's alarm scheduler (not served by the registry): a timed
 * notification becomes a system alarm, at the given time, or else at the next hour:minutes (on one
 * of the given days of the week, 1 = Sunday ... 7 = Saturday, when days are given); the alarm
 * broadcasts ACTION with the notification's data. Returns the alarm's id.
 */
public class AlarmScheduler {

    public static final String ACTION = "com.uzmap.pkg.alarm";

    private static int lastId = 2000;

    public static synchronized int schedule(Context context, int hour, int minutes, int[] daysOfWeek, long time, String userInfo) {
        long at = time;
        if (at == 0L) {
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, hour);
            next.set(Calendar.MINUTE, minutes);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            while (next.getTimeInMillis() <= System.currentTimeMillis() || !onDay(next, daysOfWeek)) {
                next.add(Calendar.DAY_OF_MONTH, 1);
            }
            at = next.getTimeInMillis();
        }
        int id = ++lastId;
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName()).putExtra("userInfo", userInfo);
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at, operation);
        return id;
    }

    private static boolean onDay(Calendar day, int[] daysOfWeek) {
        if (daysOfWeek.length == 0) {
            return true;
        }
        for (int d : daysOfWeek) {
            if (d == day.get(Calendar.DAY_OF_WEEK)) {
                return true;
            }
        }
        return false;
    }
}
