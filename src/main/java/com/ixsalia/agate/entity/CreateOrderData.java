package com.ixsalia.agate.entity;

/**
 * The order made for buying a course: its number, which the payment refers to.
 */
public class CreateOrderData {
    public String orderNo = "";
}
