package com.ixsalia.agate.order.entity;

import android.content.Context;

import com.ixsalia.agate.order.create.OrderCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A meal set: a dish made of groups of dishes, of each of which a set number is chosen. The
 * chosen dishes are kept as items of category 3 (PRODUCT_CATEGORY_MEALSET_PRODUCT).
 */
public class MealSetEntity extends ProductEntity {

    private ArrayList<ProductEntity> productListOfMealSet = new ArrayList<>();

    public MealSetEntity(long prouctId, String productName, long productStatus, double salePrice, long productType,
                         double stockQty, long productShow, int nFoodCategory) {
        super(prouctId, productName, productStatus, salePrice, productType, stockQty, productShow, nFoodCategory);
    }

    /**
     * One group of a meal set: how many of its dishes are to be chosen, and the dishes.
     */
    public static class ProductItemInMealSetInfo implements Serializable {
        public int selectCount;
        public long[] productIDs;
        public String[] productNames;

        public ProductItemInMealSetInfo(int selectCount, ArrayList<Long> ids, ArrayList<String> names) {
            this.selectCount = selectCount;
            productIDs = new long[ids.size()];
            for (int i = 0; i < productIDs.length; i++) {
                productIDs[i] = ids.get(i);
            }
            productNames = names.toArray(new String[0]);
        }
    }

    public ArrayList<ProductItemInMealSetInfo> obtProductItemOfMealSet(Context context) {
        return new OrderCreator(context).getMealSetItems(getProuctId());
    }

    public ArrayList<ProductEntity> getProductListOfMealSet() {
        return productListOfMealSet;
    }

    public void setProductListOfMealSet(ArrayList<ProductEntity> products) {
        productListOfMealSet = products;
    }

    /**
     * The dishes chosen in the meal set dialog, in group and pick order.
     */
    public void setProductListOfMealSet(Context context, ArrayList<Long> productIds, ArrayList<String> productNames) {
        ArrayList<ProductEntity> products = new ArrayList<>();
        for (int i = 0; i < productIds.size(); i++) {
            ProductEntity item = new ProductEntity(productIds.get(i), productNames.get(i), 0, 0, getProductType(), 0, 1,
                    PRODUCT_CATEGORY_MEALSET_PRODUCT);
            item.setsTaste("");
            products.add(item);
        }
        productListOfMealSet = products;
    }

    @Override
    public MealSetEntity clone() {
        MealSetEntity copy = (MealSetEntity) super.clone();
        copy.productListOfMealSet = new ArrayList<>(productListOfMealSet);
        return copy;
    }
}
