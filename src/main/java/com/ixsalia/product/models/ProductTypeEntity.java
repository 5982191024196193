package com.ixsalia.product.models;

/**
 * A product type: its id and whether its products keep a stock quantity.
 */
public class ProductTypeEntity {
    public long ID;
    public boolean hasQty;

    public ProductTypeEntity(long ID, boolean hasQty) {
        this.ID = ID;
        this.hasQty = hasQty;
    }
}
