/*
 * Pairs a product with a gift quantity so that it can be offered and picked as an item in
 * EntitySelectDialog; the dialog text, the text-view text and the item id all come from the
 * wrapped product. Instances are made only through the nested builder.
 */
package com.ixsalia.entity;

import com.ixsalia.product.models.ProductEntity;
import com.ixsalia.ui.dialog.EntitySelectDialog;

public class RechargeGiftProductEntity implements EntitySelectDialog.ISelectItemEntity {

    public double giftProductNum;
    public ProductEntity productEntity;

    /**
     * If the builder never set a product, productEntity is null here and the three interface
     * methods below throw NullPointerException.
     */
    private RechargeGiftProductEntity(RechargeGiftProductBuilder builder) {
        this.giftProductNum = builder.giftProductNum;
        this.productEntity = builder.productEntity;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        // The dialog list and the text view both show the product name.
        return productEntity.getName();
    }

    @Override
    public long getIdOfItem() {
        return productEntity.getID();
    }

    @Override
    public CharSequence getTextOfTextView() {
        return productEntity.getName();
    }

    /**
     * The gift quantity defaults to 0 unless setGiftProductNum is called.
     */
    public static final class RechargeGiftProductBuilder {
        private double giftProductNum;
        private ProductEntity productEntity;

        public RechargeGiftProductBuilder() {
        }

        public RechargeGiftProductBuilder setGiftProductNum(double giftProductNum) {
            this.giftProductNum = giftProductNum;
            return this;
        }

        public RechargeGiftProductBuilder setProductEntity(ProductEntity productEntity) {
            this.productEntity = productEntity;
            return this;
        }

        public RechargeGiftProductEntity build() {
            return new RechargeGiftProductEntity(this);
        }
    }
}
