package com.ixsalia.product.models;

import java.io.Serializable;

/**
 * A product as it is sold and as the product screens show and edit it: id, names, code, prices,
 * quantity, status, type and category, the number of decimals of its price, how its price is set,
 * whether it earns member points, whether it is sold by weight, and the scan-order item it came
 * from.
 */
public class ProductEntity implements Serializable, Cloneable {
    public long ID;
    public String name;
    public String name2;
    public String code;
    public int status;
    public int priceType;
    public int numberDecimal = 2;
    public double quantity;
    private double price;
    private double memberPrice;
    private long typeID;
    private int category;
    private double stockQty;
    private String sSpareField1;
    private boolean partInMemberPoint = true;
    private long scanorderItemId;
    private boolean weightFlag;

    public ProductEntity(long ID, String name, String name2, double price, double quantity, int status, long typeID,
                         String code, double memberPrice, String sSpareField1, double stockQty) {
        this.ID = ID;
        this.name = name;
        this.name2 = name2;
        this.price = price;
        this.quantity = quantity;
        this.status = status;
        this.typeID = typeID;
        this.code = code;
        this.memberPrice = memberPrice;
        this.sSpareField1 = sSpareField1;
        this.stockQty = stockQty;
    }

    public ProductEntity(long ID, String name, String name2, String code, double price, double memberPrice, boolean weightFlag) {
        this.ID = ID;
        this.name = name;
        this.name2 = name2;
        this.code = code;
        this.price = price;
        this.memberPrice = memberPrice;
        this.weightFlag = weightFlag;
    }

    public ProductEntity(ProductEntity product) {
        this(product.ID, product.name, product.name2, product.price, product.quantity, product.status, product.typeID,
                product.code, product.memberPrice, product.sSpareField1, product.stockQty);
        priceType = product.priceType;
        numberDecimal = product.numberDecimal;
        category = product.category;
        partInMemberPoint = product.partInMemberPoint;
        scanorderItemId = product.scanorderItemId;
        weightFlag = product.weightFlag;
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public long getTypeID() {
        return typeID;
    }

    public int getCategory() {
        return category;
    }

    public String getsSpareField1() {
        return sSpareField1;
    }

    public void setsSpareField1(String sSpareField1) {
        this.sSpareField1 = sSpareField1;
    }

    public boolean isPartInMemberPoint() {
        return partInMemberPoint;
    }

    public void setPartInMemberPoint(boolean partInMemberPoint) {
        this.partInMemberPoint = partInMemberPoint;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public long getScanorderItemId() {
        return scanorderItemId;
    }

    public void setScanorderItemId(long scanorderItemId) {
        this.scanorderItemId = scanorderItemId;
    }

    public boolean isWeightFlag() {
        return weightFlag;
    }
}
