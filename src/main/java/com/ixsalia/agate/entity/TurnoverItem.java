package com.ixsalia.agate.entity;

/**
 * One row of a turnover detail: the business day it belongs to ("" when the rows are not split
 * by day), what it is and its amount.
 */
public class TurnoverItem {
    public String date;
    public String name;
    public double amount;

    public TurnoverItem(String date, String name, double amount) {
        this.date = date;
        this.name = name;
        this.amount = amount;
    }
}
