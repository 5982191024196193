/*
 * Represents one product promotion record mapped by Moshi from JSON keys matching the field names,
 * with gift and discount details nested in a second entity reached through a getter. The private
 * constructor copies all five values from the nested builder and is the only code here that
 * assigns the final recordID and promotionType.
 */
package com.ixsalia.entity;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class ProductPromotionRecordEntity {

    @Json(name = "recordID") public final long recordID;

    @Json(name = "productID") private long productID;

    @Json(name = "productName") private String productName;

    @Json(name = "promotionType") public final int promotionType;

    /**
     * The field is named exactly like its type; in the getter the bare name resolves to this
     * field.
     */
    @Json(name = "productPromotionInfo") private GiftAndDiscountProductInfoEntity GiftAndDiscountProductInfoEntity;

    public GiftAndDiscountProductInfoEntity getGiftAndDiscountProductInfoEntity() {

        return GiftAndDiscountProductInfoEntity;
    }

    private ProductPromotionRecordEntity(ProductPromotionRecordBuilder builder) {
        this.productID = builder.productID;
        this.productName = builder.productName;
        this.promotionType = builder.promotionType;
        this.GiftAndDiscountProductInfoEntity = builder.GiftAndDiscountProductInfoEntity;
        this.recordID = builder.recordID;
    }

    public static final class ProductPromotionRecordBuilder {

        private long productID;

        private String productName;

        private int promotionType;

        private GiftAndDiscountProductInfoEntity GiftAndDiscountProductInfoEntity;

        private long recordID;
    }
}
