package com.ixsalia.entity;

import java.io.Serializable;

/**
 * A way to pay on the settlement screen (10001 cash, 10007 Alipay, 10009 WeChat, coupons, the
 * shop's own), with the amount, discount (percent) and paid amount of the payment under way.
 */
public class PayTypeItem implements Serializable {
    public int payTypeId;
    public int position;
    public String name;
    public long id;
    public double amount;
    public double discount;
    public double paidAmount;
    public int iconResource;

    public PayTypeItem(int payTypeId, int position, String name, long id, double discount, double paidAmount, int iconResource) {
        this.payTypeId = payTypeId;
        this.position = position;
        this.name = name;
        this.id = id;
        this.discount = discount;
        this.paidAmount = paidAmount;
        this.iconResource = iconResource;
    }
}
