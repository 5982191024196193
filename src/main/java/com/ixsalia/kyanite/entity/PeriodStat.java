/*
 * Holds one period's date string with an amount, a count, a total and an index, all fixed at
 * construction, and formats the date for display.
 */
package com.ixsalia.kyanite.entity;

import android.text.TextUtils;

public class PeriodStat {

    private String date;
    private double amount;
    private int count;
    private double total;

    private int index;


    public PeriodStat(String date, double amount, int count, double total, int index) {
        this.date = date;
        this.amount = amount;
        this.count = count;
        this.total = total;
        this.index = index;
    }

    public String getDisplayDate() {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // A-B-C becomes A/B/C and then B/C, the text after the first slash. With no dash or slash,
        // indexOf gives -1, so the whole string is kept.
        String formatDate = date.replace("-", "/");
        return formatDate.substring(formatDate.indexOf("/") + 1);
    }

    public double getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public int getIndex() {
        return index;
    }
}
