/*
 * Holds a member report: a list of per-date rows, each with orders, customers, revenue and profit,
 * plus a totals object of three counts. Rows and totals take their values only through their
 * constructors. The report's list and totals are set through setters and stay null until then.
 * Totals.EMPTY provides a shared instance with all three counts at zero.
 */
package com.ixsalia.kyanite.view.main.mainreport.member;

import android.text.TextUtils;

import java.util.List;

public class MemberReport {
    /**
     * Null until setRecords is called; the list is stored as given, not copied.
     */
    private List<Item> records;
    private Totals totals;

    public static class Item {
        private String date;
        private Integer orders;
        private Integer customers;
        private Double revenue;
        private Double profit;

        public String getDate() {
            return date;
        }

        public Integer getOrders() {
            return orders;
        }

        public Integer getCustomers() {
            return customers;
        }

        public Double getRevenue() {
            return revenue;
        }

        public Double getProfit() {
            return profit;
        }

        public String getDisplayDate(){
            // Null or empty dates give an empty string rather than throwing.
            if(TextUtils.isEmpty(this.date)){
                return "";
            }
            // Turns a value shaped like "yyyy-MM-dd" into "MM/dd" by dropping everything up to the
            // first separator; with no separator indexOf is -1, so substring(0) returns the whole
            // string.
            final String replace = this.date.replace("-", "/");
            final int index = replace.indexOf("/");
            return replace.substring(index + 1);
        }

        public Item(String date, Integer orders, Integer customers, Double revenue, Double profit) {
            this.date = date;
            this.orders = orders;
            this.customers = customers;
            this.revenue = revenue;
            this.profit = profit;
        }
    }

    public static class Totals {
        /**
         * One shared zero instance; the fields have no setters, so callers can't change it.
         */
        public static final Totals EMPTY = new Totals();
        private Integer firstCount;
        private Integer secondCount;
        private Integer thirdCount;

        public Totals(){
            this.firstCount = 0;
            this.secondCount = 0;
            this.thirdCount = 0;
        }

        public Integer getFirstCount() {
            return firstCount;
        }

        public Integer getSecondCount() {
            return secondCount;
        }

        public Integer getThirdCount() {
            return thirdCount;
        }

        /**
         * Values are stored as given and may be null, unlike the no-argument constructor, which
         * uses zeros.
         */
        public Totals(Integer firstCount, Integer secondCount, Integer thirdCount) {
            this.firstCount = firstCount;
            this.secondCount = secondCount;
            this.thirdCount = thirdCount;
        }
    }

    public List<Item> getRecords() {
        return records;
    }

    public void setRecords(List<Item> records) {
        this.records = records;
    }

    public Totals getTotals() {
        return totals;
    }

    public void setTotals(Totals totals) {
        this.totals = totals;
    }
}
