package com.ixsalia.product.models;

import java.io.Serializable;

/**
 * A product type (category) of the shop, as the local table T_STRING keeps it: its id, its name
 * and whether its products keep a stock quantity.
 */
public class ProductTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public long ID;
    public String name;
    public boolean hasQty;

    public ProductTypeEntity(long id, String name) {
        this.ID = id;
        this.name = name;
    }

    public ProductTypeEntity(long ID, boolean hasQty) {
        this.ID = ID;
        this.hasQty = hasQty;
    }
}
