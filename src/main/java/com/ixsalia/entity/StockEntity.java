/*
 * Carries one stock record of a product: batch data, cost price, quantity, unit and stock amounts.
 * Each of these is a mutable field with one getter and one setter. It implements Serializable so a
 * whole record can be written and read back through Java serialization. Both constructors are
 * private, and the second copies all twelve fields from the nested builder one to one.
 */
package com.ixsalia.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field makes previously serialized records unreadable.
 */
@Keep
public class StockEntity implements Serializable {
    private long ID;
    private int batchFlag;
    private int batchID;
    private String batchName;
    private int parentBatchID;
    private String productName;
    /**
     * Prices, quantities and amounts are doubles, so sums and differences of them carry binary
     * rounding error.
     */
    private double costPrice;
    private double quantity;
    private String productUnit;
    private long productId;
    private double stockAmount;
    private double negativeStock;

    public int getBatchFlag() {
        return batchFlag;
    }

    public int getBatchID() {
        return batchID;
    }

    public String getBatchName() {
        return batchName;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public long getID() {
        return ID;
    }

    public double getNegativeStock() {
        return negativeStock;
    }

    public int getParentBatchID() {
        return parentBatchID;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getStockAmount() {
        return stockAmount;
    }

    public void setBatchFlag(int batchFlag) {
        this.batchFlag = batchFlag;
    }

    public void setBatchID(int batchID) {
        this.batchID = batchID;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setNegativeStock(double negativeStock) {
        this.negativeStock = negativeStock;
    }

    public void setParentBatchID(int parentBatchID) {
        this.parentBatchID = parentBatchID;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setStockAmount(double stockAmount) {
        this.stockAmount = stockAmount;
    }

    /**
     * Private, so code outside this class cannot create an empty record with new.
     */
    private StockEntity() {

    }

    /**
     * Copies every builder field into the same-named entity field; a field added to one class must
     * be added to the other and to this list, or it stays at its default.
     */
    private StockEntity(StockEntityBuilder builder) {
        this.ID = builder.ID;
        this.batchFlag = builder.batchFlag;
        this.batchID = builder.batchID;
        this.batchName = builder.batchName;
        this.parentBatchID = builder.parentBatchID;
        this.productName = builder.productName;
        this.costPrice = builder.costPrice;
        this.quantity = builder.quantity;
        this.productUnit = builder.productUnit;
        this.productId = builder.productId;
        this.stockAmount = builder.stockAmount;
        this.negativeStock = builder.negativeStock;
    }

    /**
     * Mirrors the entity's twelve fields with identical names and types; being nested, its private
     * fields are readable by the entity's private constructor.
     */
    public static class StockEntityBuilder {
        private long ID;
        private int batchFlag;
        private int batchID;
        private String batchName;
        private int parentBatchID;
        private String productName;
        private double costPrice;
        private double quantity;
        private String productUnit;
        private long productId;
        private double stockAmount;
        private double negativeStock;
    }

}
