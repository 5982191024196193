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
}
