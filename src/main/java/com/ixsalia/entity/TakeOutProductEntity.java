/*
 * Extends PosActivityProductEntity with the data a take-out order line carries: meal-set strings,
 * taste names, a tax name and an id. One constructor sets only a sales volume; the other records
 * the meal-set strings, id and taste names and, if the product is a MealSetEntity, also keeps it
 * under that type. Fields the chosen constructor does not set stay null, or 0 for id.
 */
package com.ixsalia.entity;

import com.ixsalia.product.attribute.AttributePriceRuleSetting;
import com.ixsalia.product.models.MealSetEntity;
import com.ixsalia.product.models.ProductEntity;

public class TakeOutProductEntity extends PosActivityProductEntity {
    private String mealset;                     // 套餐
    private String mealsetdetail;                 // 主食
    private String mealsetdetail2;                // 次食
    private long id;
    /**
     * Starts as an empty string, so getTaxName returns "" rather than null until setTaxName is
     * called.
     */
    private String taxName = "";
    private String tasteNames;                // 商品口味
    private MealSetEntity mealSetEntity;


    public TakeOutProductEntity(ProductEntity product, double salesVolumes, AttributePriceRuleSetting attributePriceRuleSetting) {
        super(product, attributePriceRuleSetting);
        // The sales volume is set through the inherited setter after super; the meal-set fields
        // and taste names stay null and id stays 0.
        setSalesVolumes(salesVolumes);
    }

    public TakeOutProductEntity(ProductEntity product, String mealsetdetail, String mealsetdetail2, String mealset, long id, String tasteNames, AttributePriceRuleSetting attributePriceRuleSetting) {
        super(product, attributePriceRuleSetting);
        this.mealsetdetail = mealsetdetail;
        this.mealsetdetail2 = mealsetdetail2;
        this.mealset = mealset;
        this.id = id;
        this.tasteNames = tasteNames;
        // For any other product type mealSetEntity stays null unless it is set later through
        // setMealSetEntity.
        if (product instanceof MealSetEntity) {
            mealSetEntity = (MealSetEntity) product;
        }
    }

    public String getMealset() {
        return mealset;
    }

    public String getMealsetDetail() {
        return mealsetdetail;
    }

    public String getMealsetDetail2() {
        return mealsetdetail2;
    }

    public String getTasteNames() {
        return tasteNames;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public MealSetEntity getMealSetEntity() {
        return mealSetEntity;
    }

    public void setMealSetEntity(MealSetEntity mealSetEntity) {
        this.mealSetEntity = mealSetEntity;
    }
}
