package com.ixsalia.entity;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * What a promotion does to one product: a gift with purchase, a special price, or a discount in
 * percent.
 */
public class GiftAndDiscountProductInfoEntity implements Serializable {

    @Json(name = "isBuyGiftProduct") private boolean buyGiftProduct;

    @Json(name = "isDiscountPriceProduct") private boolean discountPriceProduct;

    @Json(name = "promotionDiscountPrice") private double promotionDiscountPrice;

    @Json(name = "promotionDiscount") private double promotionDiscount;

    public boolean isBuyGiftProduct() {
        return buyGiftProduct;
    }

    public boolean isDiscountPriceProduct() {
        return discountPriceProduct;
    }

    /**
     * The special price, for a special-price product.
     */
    public double getPromotionDiscountPrice() {
        return promotionDiscountPrice;
    }

    /**
     * The discount in percent, for a discounted product: 85 means 85% of the price.
     */
    public double getPromotionDiscount() {
        return promotionDiscount;
    }
}
