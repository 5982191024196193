package com.ixsalia.agate.model;

import android.content.Context;

import com.ixsalia.agate.order.create.OrderCreator;

import java.util.ArrayList;

/**
 * The attribute rules (tastes, extras) of a product category, from the local product database.
 */
public class AttributeRuleRepository {

    private final Context context;

    public AttributeRuleRepository(Context context) {
        this.context = context;
    }

    public ArrayList<ProductAttributeRuleEntity> getByProductType(String productType) {
        return new OrderCreator(context).getAttributes(productType);
    }
}
