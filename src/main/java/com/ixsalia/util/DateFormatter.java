package com.ixsalia.util;

import java.util.Calendar;

/**
 * Date and time conversions.
 */
public class DateFormatter {

    /**
     * Epoch milliseconds of a local date and time; month is 0-based, as in Calendar and Time.
     */
    public static long toMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /**
     * The time of day of a moment, "HH:mm".
     */
    public static String formatTime(long millis) {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /**
     * A moment as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }
}
