package com.ixsalia.product.models;

/**
 * A product as the product screens show and edit it: id, names, code, prices and whether it is
 * sold by weight.
 */
public class ProductEntity implements Cloneable {
    public long ID;
    public String name;
    public String name2;
    public String code;
    private double price;
    private double memberPrice;
    private boolean weightFlag;

    public ProductEntity(long ID, String name, String name2, String code, double price, double memberPrice, boolean weightFlag) {
        this.ID = ID;
        this.name = name;
        this.name2 = name2;
        this.code = code;
        this.price = price;
        this.memberPrice = memberPrice;
        this.weightFlag = weightFlag;
    }

    public double getPrice() {
        return price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public boolean isWeightFlag() {
        return weightFlag;
    }
}
