/*
 * Holds the promotion state of one product line: flags for discount-price, discount, buy-gift,
 * order-gift and gift roles, a promotion ID, and a list of gift/discount info entries with an
 * index into that list. Instances are made through the nested builder, whose build() passes itself
 * to the private constructor, which copies every builder field in through the setters. After that
 * the setters change the entity in place. The derived checks combine flags rather than storing
 * them, and getProductDiscountEntity reads the list at the stored index, so the list must be set
 * and the index must be in range before it is called.
 */
package com.ixsalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品的活动（买赠、优惠商品、促销）
 */
public class PosActivityProductPromotionEntity implements Serializable, Cloneable {
    /**
     * 是否是优惠商品
     */
    private boolean isDiscountPriceProduct;
    /**
     * 是否是折扣商品
     */
    private boolean isDiscountProduct;
    /**
     * 是否为当前商品的买赠
     */
    private boolean isBuyGiftProduct;
    /**
     * 订单满赠
     */
    private boolean isOrderGiftProduct;
    /**
     * 是否为赠品
     */
    private boolean isGiftProduct;
    /**
     * 促销ID
     */
    private long promotionID;
    /**
     * 优惠商品数据列表
     */
    private ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList;
    /**
     * 折扣商品列表所在位置
     */
    private int discountProductInfoPosition;
    /**
     * These three flags are copied from the builder like the others but are read only through
     * their getters here; no derived check in this class combines them.
     */
    private boolean isProductPromotion;
    private boolean hasIgnorePromotion;
    private boolean onlyBuyGift;


    /**
     * super.clone copies every primitive flag and the list reference; the list is then cloned so
     * adding or removing entries on the copy leaves the original list alone, though both lists
     * still hold the same GiftAndDiscountProductInfoEntity objects.
     */
    @Override
    public PosActivityProductPromotionEntity clone() {
        PosActivityProductPromotionEntity entity = null;
        try {
            entity = (PosActivityProductPromotionEntity) super.clone();
            if (giftAndDiscountProductInfoEntityArrayList != null) {
                // ArrayList.clone returns Object, hence the unchecked cast; a null list is left
                // null on the copy.
                entity.setGiftAndDiscountProductInfoEntityArrayList((ArrayList<GiftAndDiscountProductInfoEntity>) giftAndDiscountProductInfoEntityArrayList.clone());
            }
        } catch (CloneNotSupportedException e) {
            // The exception is only printed, so in that path the method returns null.
            e.printStackTrace();
        }
        return entity;

    }

    public boolean isOrderGiftProduct() {
        return isOrderGiftProduct;
    }

    public void setOrderGiftProduct(boolean orderGiftProduct) {
        isOrderGiftProduct = orderGiftProduct;
    }

    /**
     * Reached only from the builder's build(); all eleven builder fields are copied, and the list
     * is stored by reference, so the builder and every entity it builds share the same list
     * object.
     */
    private PosActivityProductPromotionEntity(PosActivityProductPromotionBuilder builder) {
        setDiscountPriceProduct(builder.discountPriceProduct);
        setDiscountProduct(builder.discountProduct);
        setBuyGiftProduct(builder.buyGiftProduct);
        setOrderGiftProduct(builder.orderGiftProduct);
        setGiftProduct(builder.giftProduct);
        setPromotionID(builder.promotionID);
        setGiftAndDiscountProductInfoEntityArrayList(builder.giftAndDiscountProductInfoEntityArrayList);
        setDiscountProductInfoPosition(builder.discountProductInfoPosition);
        setProductPromotion(builder.productPromotion);
        setHasIgnorePromotion(builder.hasIgnorePromotion);
        setOnlyBuyGift(builder.onlyBuyGift);
    }

    /**
     * 当前商品是否被当前商品的买赠活动覆盖，买赠
     * 把自己放赠品栏，返回result为{@code true}
     * 成为当前商品的买赠
     */
    public boolean isFormBuyProductGift() {
        // True only when both the gift flag and the buy-gift flag are set; for example,
        // giftProduct true with buyGiftProduct false gives false.
        return isGiftProduct && isBuyGiftProduct;
    }

    public boolean isDiscountOrDiscountPriceProduct() {
        // True if either discount flag is set, so a product marked as both still counts once.
        return isDiscountPriceProduct || isDiscountProduct;

    }

    public boolean isDiscountPriceProduct() {
        return isDiscountPriceProduct;
    }

    public void setDiscountPriceProduct(boolean discountPriceProduct) {
        isDiscountPriceProduct = discountPriceProduct;
    }

    public boolean isDiscountProduct() {
        return isDiscountProduct;
    }

    public void setDiscountProduct(boolean discountProduct) {
        isDiscountProduct = discountProduct;
    }

    public boolean isBuyGiftProduct() {
        return isBuyGiftProduct;
    }

    public void setBuyGiftProduct(boolean buyGiftProduct) {
        isBuyGiftProduct = buyGiftProduct;
    }

    public boolean isGiftProduct() {
        return isGiftProduct;
    }

    public void setGiftProduct(boolean giftProduct) {
        isGiftProduct = giftProduct;
    }

    public long getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(long promotionID) {
        this.promotionID = promotionID;
    }

    public ArrayList<GiftAndDiscountProductInfoEntity> getGiftAndDiscountProductInfoEntityArrayList() {
        return giftAndDiscountProductInfoEntityArrayList;
    }

    public void setGiftAndDiscountProductInfoEntityArrayList(ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList) {
        // Stores the reference as given; later changes the caller makes to that list are visible
        // through this entity.
        this.giftAndDiscountProductInfoEntityArrayList = giftAndDiscountProductInfoEntityArrayList;
    }

    public int getDiscountProductInfoPosition() {
        return discountProductInfoPosition;
    }

    /**
     * Index into the gift/discount list used by getProductDiscountEntity; it defaults to 0, which
     * points at the first entry.
     */
    public void setDiscountProductInfoPosition(int discountProductInfoPosition) {
        this.discountProductInfoPosition = discountProductInfoPosition;
    }

    public boolean isProductPromotion() {
        return isProductPromotion;
    }

    public void setProductPromotion(boolean productPromotion) {
        isProductPromotion = productPromotion;
    }

    public boolean isHasIgnorePromotion() {
        return hasIgnorePromotion;
    }

    public void setHasIgnorePromotion(boolean hasIgnorePromotion) {
        this.hasIgnorePromotion = hasIgnorePromotion;
    }

    public boolean isFormBuyOrderGift() {
        // Order-gift counterpart of isFormBuyProductGift: it needs the gift flag and the
        // order-gift flag together; both checks can be true at once, because nothing here stops
        // buy-gift and order-gift from both being set.
        return isGiftProduct && isOrderGiftProduct;
    }

    /**
     * Every field starts at false, 0 or null until its setter is called, and each setter returns
     * this for chaining; build() may be called more than once, and each call gives a new entity.
     */
    public static final class PosActivityProductPromotionBuilder {

        private boolean buyGiftProduct;
        private boolean orderGiftProduct;
        private boolean giftProduct;
        private long promotionID;
        private boolean discountPriceProduct;
        private boolean discountProduct;
        private ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList;
        private int discountProductInfoPosition;
        private boolean productPromotion;
        private boolean hasIgnorePromotion;
        private boolean onlyBuyGift;

        public PosActivityProductPromotionBuilder() {
        }

        public PosActivityProductPromotionBuilder setDiscountPriceProduct(boolean discountPriceProduct) {
            this.discountPriceProduct = discountPriceProduct;
            return this;
        }

        public PosActivityProductPromotionBuilder setDiscountProduct(boolean discountProduct) {
            this.discountProduct = discountProduct;
            return this;
        }

        public PosActivityProductPromotionBuilder setBuyGiftProduct(boolean buyGiftProduct) {
            this.buyGiftProduct = buyGiftProduct;
            return this;
        }

        public PosActivityProductPromotionBuilder setOrderGiftProduct(boolean orderGiftProduct) {
            this.orderGiftProduct = orderGiftProduct;
            return this;
        }

        public PosActivityProductPromotionBuilder setGiftProduct(boolean giftProduct) {
            this.giftProduct = giftProduct;
            return this;
        }

        public PosActivityProductPromotionBuilder setPromotionID(long promotionID) {
            this.promotionID = promotionID;
            return this;
        }

        public PosActivityProductPromotionBuilder setGiftAndDiscountProductInfoEntityArrayList(ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList) {
            this.giftAndDiscountProductInfoEntityArrayList = giftAndDiscountProductInfoEntityArrayList;
            return this;
        }

        public PosActivityProductPromotionBuilder setDiscountProductInfoPosition(int discountProductInfoPosition) {
            this.discountProductInfoPosition = discountProductInfoPosition;
            return this;
        }

        public PosActivityProductPromotionBuilder setProductPromotion(boolean productPromotion) {
            this.productPromotion = productPromotion;
            return this;
        }

        public PosActivityProductPromotionBuilder setHasIgnorePromotion(boolean hasIgnorePromotion) {
            this.hasIgnorePromotion = hasIgnorePromotion;
            return this;
        }

        public PosActivityProductPromotionBuilder setOnlyBuyGift(boolean onlyBuyGift) {
            this.onlyBuyGift = onlyBuyGift;
            return this;
        }

        public PosActivityProductPromotionEntity build() {
            return new PosActivityProductPromotionEntity(this);
        }

    }

    /**
     * 获取折扣商品活动
     */
    public GiftAndDiscountProductInfoEntity getProductDiscountEntity() {
        // A null list throws NullPointerException, and a negative index or one at or past the list
        // size throws IndexOutOfBoundsException; for example, a list of 2 entries with position 2
        // fails.
        return giftAndDiscountProductInfoEntityArrayList.get(discountProductInfoPosition);
    }


    public boolean isOnlyBuyGift() {
        return onlyBuyGift;
    }

    public void setOnlyBuyGift(boolean onlyBuyGift) {
        this.onlyBuyGift = onlyBuyGift;
    }
}
