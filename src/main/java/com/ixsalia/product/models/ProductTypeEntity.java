package com.ixsalia.product.models;

import java.io.Serializable;

/**
 * A product type (category) of the shop, as the local table T_PRODUCTTYPE keeps it.
 */
public class ProductTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long ID;
    public String name;

    public ProductTypeEntity(Long id, String name) {
        this.ID = id;
        this.name = name;
    }
}
