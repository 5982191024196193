package com.ixsalia.agate.entity;

/**
 * One tax charged on an order: the tax's name and the amount of it.
 */
public class TaxItem {
    public final String name;
    private final double taxAmount;

    public TaxItem(String name, double taxAmount) {
        this.name = name;
        this.taxAmount = taxAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }
}
