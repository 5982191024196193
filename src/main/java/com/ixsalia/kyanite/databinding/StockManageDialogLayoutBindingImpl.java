/*
 * Binds a quantity Integer and a StockManageProductEntity to six of the seven ItemViewGroup rows
 * of a dialog. Quantity 5 shows the retail price, stock and name rows, plus the prompt row when
 * product.colorValue is 1. Quantity 6 shows only the discount row, under the same colorValue rule.
 * Four rows carry product values as text and push edits back into the product through inverse
 * listeners. Each setter sets a bit (quantity 0x1, product 0x2, 0x4 for a full refresh) and
 * requests a rebind. executeBindings then adds branch bits to its local copy of the flags to
 * decide which product fields to read.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.StockManageProductEntity;

public class StockManageDialogLayoutBindingImpl extends StockManageDialogLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with this id is found by id rather than by tag and lands in slot 7, which
        // becomes headerGroup. It has no binding expressions, so it gets no setTag call and no
        // updates.
        sViewsWithIds.put(R.id.ivgCurrentStockQuantity, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener retailPriceGroupandroidTextAttrChanged = new InverseBindingListener() {
        // Parses edits in the retail price row into product.amount, with the current amount passed
        // as the fallback. Nothing is written while no product is bound.
        @Override
        public void onChange() {
            // Inverse of product.amount
            java.lang.String callbackArg_0 = retailPriceGroup.getRightText();
            // localize variables for thread safety
            // product
            com.ixsalia.kyanite.entity.StockManageProductEntity product = mProduct;
            // product != null
            boolean productJavaLangObjectNull = false;

            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {
                product.setAmount(parse(((java.lang.String) callbackArg_0), product.getAmount()));
            }
        }
    };
    private InverseBindingListener costPriceGroupandroidTextAttrChanged = new InverseBindingListener() {
        // Writes edits in the cost price row into product.NProductQty in the same way.
        @Override
        public void onChange() {
            // Inverse of product.NProductQty
            java.lang.String callbackArg_0 = costPriceGroup.getRightText();
            // localize variables for thread safety
            // product
            com.ixsalia.kyanite.entity.StockManageProductEntity product = mProduct;
            // product != null
            boolean productJavaLangObjectNull = false;

            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {
                product.setNProductQty(parse(((java.lang.String) callbackArg_0), product.getNProductQty()));
            }
        }
    };
    private InverseBindingListener stockGroupandroidTextAttrChanged = new InverseBindingListener() {
        // Writes edits in the stock row into product.FStockPrice in the same way.
        @Override
        public void onChange() {
            // Inverse of product.FStockPrice
            java.lang.String callbackArg_0 = stockGroup.getRightText();
            // localize variables for thread safety
            // product
            com.ixsalia.kyanite.entity.StockManageProductEntity product = mProduct;
            // product != null
            boolean productJavaLangObjectNull = false;

            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {
                product.setFStockPrice(parse(((java.lang.String) callbackArg_0), product.getFStockPrice()));
            }
        }
    };
    private InverseBindingListener nameGroupandroidTextAttrChanged = new InverseBindingListener() {
        // Stores the name row's text in product.producedDate as is, without parsing, so any
        // string, including an empty one, is kept.
        @Override
        public void onChange() {
            // Inverse of product.producedDate
            java.lang.String callbackArg_0 = nameGroup.getRightText();
            // localize variables for thread safety
            // product
            com.ixsalia.kyanite.entity.StockManageProductEntity product = mProduct;
            // product != null
            boolean productJavaLangObjectNull = false;

            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {
                product.setProducedDate(((java.lang.String) callbackArg_0));
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    public StockManageDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots: 0 root, 1 cost price, 2 stock, 3 retail price, 4 prompt, 5
        // name, 6 discount and 7 header, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StockManageDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[7]
                , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[6]
                , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[4]
                , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[3]
                , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[1]
                , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[2]
                , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[5]
        );
        // headerGroup is missing from these clears because it was located by its id, not by a
        // binding tag.
        this.discountGroup.setTag(null);
        this.promptGroup.setTag(null);
        this.retailPriceGroup.setTag(null);
        this.costPriceGroup.setTag(null);
        this.stockGroup.setTag(null);
        this.nameGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with only 0x4 set, so the first pass evaluates every branch and attaches the four
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 matches every variable mask used in executeBindings (0x7, 0x6, 0x5 and 0x4),
            // so this single bit forces a complete refresh.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 sets quantity and id 14 sets product; any other id returns false to report
        // that it was not handled.
        if (5 == variableId) {
            setQuantity((java.lang.Integer) variable);
        }
        else if (14 == variableId) {
            setProduct((com.ixsalia.kyanite.entity.StockManageProductEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQuantity(@Nullable Integer Quantity) {
        // Bit 0x1 re-evaluates visibility (masks 0x7 and 0x5) but not the product texts, since 0x1
        // & 0x6 is 0.
        this.mQuantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable StockManageProductEntity Product) {
        // Bit 0x2 refreshes the product texts and the discount and prompt visibility, because
        // those also depend on colorValue. The retail, stock and name visibility depends on
        // quantity alone and is left unchanged.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits made directly on the product are redrawn only
        // after setProduct or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears it under the lock. The branch bits ORed in below
            // change only this local copy, never mDirtyFlags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer quantity = mQuantity;
        double productNProductQty = 0.0;
        double productAmount = 0.0;
        java.lang.String productAny1NProductQty = null;
        boolean qualifierEq6Quantity = false;
        java.lang.String productAny1FStockPrice = null;
        java.lang.String productAny1Created = null;
        long productCreatedTime = 0;
        int productColorValue = 0;
        java.lang.String productAny1ProducedDate = null;
        double productFStockPrice = 0.0;
        com.ixsalia.kyanite.entity.StockManageProductEntity product = mProduct;
        java.lang.String discountGroupandroidRightTe = null;
        boolean qualifierEq5Quantity = false;
        java.lang.String productAny1Amount = null;
        int discountGroupAndroidVisibilityVisibleDis = 0;
        boolean productColorValueEq1 = false;
        boolean productCreatedTimeLet0 = false;
        int promptGroupAndroidVisibilityVisiblePrompt = 0;
        int retailPriceGroupAndroidVisibilityInvisib = 0;
        boolean productColorValueEq1Discount = false;
        boolean productColorValueEq1Prompt = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // read quantity == 6
            qualifierEq6Quantity = safeUnbox(quantity) == 6;
            // read quantity == 5
            qualifierEq5Quantity = safeUnbox(quantity) == 5;
            // Bit 0x40 records quantity == 6 and bit 0x1000 records quantity == 5. Together, under
            // mask 0x1040, they decide whether colorValue is read further down.
            if((dirtyFlags & 0x7L) != 0) {
                if(qualifierEq6Quantity) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(qualifierEq5Quantity) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // Bits 0x4000 and 0x2000 record the same quantity == 5 test, but only when the
            // quantity or full-refresh bit is dirty.
            if((dirtyFlags & 0x5L) != 0) {
                if(qualifierEq5Quantity) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Example: quantity 5 gives VISIBLE, while 4 or null gives GONE. The result is later
            // applied to three rows at once.
            if ((dirtyFlags & 0x5L) != 0) {
                // read (quantity == 5) ? (View.VISIBLE) : (View.GONE)
                retailPriceGroupAndroidVisibilityInvisib = ((qualifierEq5Quantity) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null product every field keeps its default: the numeric texts become "0.0",
            // producedDate stays null and createdTime stays 0.
            if (product != null) {
                // read product.producedDate
                productAny1ProducedDate = product.getProducedDate();
                // read product.NProductQty
                productNProductQty = product.getNProductQty();
                // read product.FStockPrice
                productFStockPrice = product.getFStockPrice();
                // read product.createdTime
                productCreatedTime = product.getCreatedTime();
                // read product.amount
                productAmount = product.getAmount();
            }


            // read (product.NProductQty) + ("")
            productAny1NProductQty = ("" + productNProductQty);
            // read (product.FStockPrice) + ("")
            productAny1FStockPrice = ("" + productFStockPrice);
            // read product.createdTime > 0
            productCreatedTimeLet0 = (productCreatedTime) > (0L);
            // read (product.amount) + ("")
            productAny1Amount = ("" + productAmount);
            // Bit 0x10 marks a positive createdTime and gates its conversion to text; bit 0x8
            // marks zero or a negative value.
            if((dirtyFlags & 0x6L) != 0) {
                if(productCreatedTimeLet0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // read (product.createdTime) + ("")
            productAny1Created = ("" + productCreatedTime);
        }
        // colorValue is read only when quantity is 5 or 6, the only cases where it affects
        // visibility; otherwise it stays 0.
        if ((dirtyFlags & 0x1040L) != 0) {

            if (product != null) {
                // read product.colorValue
                productColorValue = product.getColorValue();
            }

                // read product.colorValue == 1
            productColorValueEq1 = (productColorValue) == (1);
        }
        // Example: createdTime 1700 yields "1700", while 0, a negative time or no product yields
        // an empty string.
        if ((dirtyFlags & 0x6L) != 0) {
            // read product.createdTime > 0 ? (product.createdTime) + ("") : ("")
            discountGroupandroidRightTe = ((productCreatedTimeLet0) ? (productAny1Created) : (""));
        }
        // The discount row needs quantity 6 and colorValue 1, and the prompt row needs quantity 5
        // and colorValue 1. Example: quantity 5 with colorValue 1 shows the prompt row and hides
        // the discount row.
        if ((dirtyFlags & 0x7L) != 0) {
            // read (quantity == 6) ? (product.colorValue == 1) : (false)
            productColorValueEq1Discount = ((qualifierEq6Quantity) ? (productColorValueEq1) : (false));
            // read (quantity == 5) ? (product.colorValue == 1) : (false)
            productColorValueEq1Prompt = ((qualifierEq5Quantity) ? (productColorValueEq1) : (false));
            // Bits 0x400/0x200 and 0x100/0x80 record these two outcomes in the local flags.
            if((dirtyFlags & 0x7L) != 0) {
                if(productColorValueEq1Discount) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(productColorValueEq1Prompt) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            discountGroupAndroidVisibilityVisibleDis = ((productColorValueEq1Discount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            promptGroupAndroidVisibilityVisiblePrompt = ((productColorValueEq1Prompt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.discountGroup.setVisibility(discountGroupAndroidVisibilityVisibleDis);
            this.promptGroup.setVisibility(promptGroupAndroidVisibilityVisiblePrompt);
        }
        // The discount row shows the creation time. Each of the other rows shows the property that
        // its own listener writes back, so a typed value and the displayed value stay tied to one
        // field.
        if ((dirtyFlags & 0x6L) != 0) {
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.discountGroup, discountGroupandroidRightTe);
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.retailPriceGroup, productAny1Amount);
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.costPriceGroup, productAny1NProductQty);
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.stockGroup, productAny1FStockPrice);
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.nameGroup, productAny1ProducedDate);
        }
        // The retail price, stock and name rows all share one visibility derived from quantity.
        if ((dirtyFlags & 0x5L) != 0) {
            this.retailPriceGroup.setVisibility(retailPriceGroupAndroidVisibilityInvisib);
            this.stockGroup.setVisibility(retailPriceGroupAndroidVisibilityInvisib);
            this.nameGroup.setVisibility(retailPriceGroupAndroidVisibilityInvisib);
        }
        // Listeners are attached only during a full refresh, never on plain variable changes.
        if ((dirtyFlags & 0x4L) != 0) {
            com.ixsalia.uimodule.itemview.ItemViewGroup.bindRightTextChangedListener(this.retailPriceGroup, retailPriceGroupandroidTextAttrChanged);
            com.ixsalia.uimodule.itemview.ItemViewGroup.bindRightTextChangedListener(this.costPriceGroup, costPriceGroupandroidTextAttrChanged);
            com.ixsalia.uimodule.itemview.ItemViewGroup.bindRightTextChangedListener(this.stockGroup, stockGroupandroidTextAttrChanged);
            com.ixsalia.uimodule.itemview.ItemViewGroup.bindRightTextChangedListener(this.nameGroup, nameGroupandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): quantity
        flag 1 (0x2L): product
        flag 2 (0x4L): null
    flag mapping end*/
}
