/*
 * Holds sales report rows, each with a date, orders, customers, revenue and profit. Only the date
 * and profit have getters, plus a display form of the date. The row list is null until setRows is
 * called.
 */
package com.ixsalia.kyanite.view.main.report;

import android.text.TextUtils;

import java.util.List;

public class SalesReport {

    private List<SalesRow> rows;

    public List<SalesRow> getRows() {
        return rows;
    }

    public void setRows(List<SalesRow> rows) {
        this.rows = rows;
    }

    public static class SalesRow {
        private String date;
        private Integer orders;
        private Integer customers;
        private Double revenue;
        private Double profit;

        public SalesRow(String date, Integer orders, Integer customers, Double revenue, Double profit) {
            this.date = date;
            this.orders = orders;
            this.customers = customers;
            this.revenue = revenue;
            this.profit = profit;
        }

        public String getDate() {
            return date;
        }

        public Double getProfit() {
            return profit;
        }

        /**
         * Same rule as the member report: "-" becomes "/" and the part up to the first separator
         * is dropped, so "yyyy-MM-dd" shows as "MM/dd", and empty or null gives "".
         */
        public String getDisplayDate(){
            if(TextUtils.isEmpty(this.date)){
                return "";
            }
            final String replace = this.date.replace("-", "/");
            final int index = replace.indexOf("/");
            return replace.substring(index + 1);
        }
    }
}
