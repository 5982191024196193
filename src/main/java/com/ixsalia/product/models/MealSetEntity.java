package com.ixsalia.product.models;

import org.json.JSONArray;

/**
 * A meal set as it is sold: the product, the dishes chosen for it this time (a JSON array of
 * items) and their names as shown.
 */
public class MealSetEntity extends ProductEntity {
    private final String productItemListTemporary;
    private final String mealsetProductNameList;

    public MealSetEntity(ProductEntity product, JSONArray productItemListTemporary, String mealsetProductNameList) {
        super(product);
        this.productItemListTemporary = productItemListTemporary == null ? null : productItemListTemporary.toString();
        this.mealsetProductNameList = mealsetProductNameList;
    }

    /** The chosen dishes; each call parses a new array (null when there are none). */
    public JSONArray getProductItemListTemporary() {
        try {
            return productItemListTemporary == null ? null : new JSONArray(productItemListTemporary);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public String getMealsetProductNameList() {
        return mealsetProductNameList;
    }
}
