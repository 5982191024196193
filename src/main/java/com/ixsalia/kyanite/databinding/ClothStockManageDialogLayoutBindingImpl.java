/*
 * Shows three numeric fields of a StockManageProductEntity in three dialog rows and parses edits
 * in those rows back into the entity. setStockManageProduct sets bit 0x1 and schedules a rebind.
 * invalidateAll sets 0x2, which both refreshes the text and is the only case that attaches the
 * listeners. Nothing observes the entity itself, so the rows refresh only when an entity is set
 * again or everything is invalidated, not when its fields change. By the code, stockPriceItem
 * holds amount, memberPriceItem holds nProductQty and priceItem holds fStockPrice.
 */
package com.ixsalia.kyanite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.StockManageProductEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;

public class ClothStockManageDialogLayoutBindingImpl extends ClothStockManageDialogLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the current quantity row is located by id, in slot 4. Slots 1 to 3 are the bound
        // rows and slot 0 is the root.
        sViewsWithIds.put(R.id.ivgCurrentStockQuantity, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener stockPriceListener = new InverseBindingListener() {
        // Parses the stockPriceItem row into the entity's amount. Text that is not a number makes
        // parse return the current amount, so the value stays as it was.
        @Override
        public void onChange() {
            String rightText = stockPriceItem.getRightText();
            StockManageProductEntity stockManageProduct = ClothStockManageDialogLayoutBindingImpl.this.stockManageProduct;
            boolean stockManageProductJavaLangObjectNull = false;



            // With no entity set, the edit is ignored instead of throwing.
            stockManageProductJavaLangObjectNull = (stockManageProduct) != (null);
            if (stockManageProductJavaLangObjectNull) {


                stockManageProduct.setAmount(
                    parse(rightText, stockManageProduct.getAmount()));
            }
        }
    };
    /**
     * Parses the memberPriceItem row into nProductQty, keeping the current value when the text
     * does not parse.
     */
    private InverseBindingListener memberPriceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rightText = memberPriceItem.getRightText();
            StockManageProductEntity stockManageProduct = ClothStockManageDialogLayoutBindingImpl.this.stockManageProduct;
            boolean stockManageProductJavaLangObjectNull = false;



            stockManageProductJavaLangObjectNull = (stockManageProduct) != (null);
            if (stockManageProductJavaLangObjectNull) {


                stockManageProduct.setNProductQty(
                    parse(rightText, stockManageProduct.getNProductQty()));
            }
        }
    };
    /**
     * Parses the priceItem row into fStockPrice, keeping the current value when the text does not
     * parse.
     */
    private InverseBindingListener priceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rightText = priceItem.getRightText();
            StockManageProductEntity stockManageProduct = ClothStockManageDialogLayoutBindingImpl.this.stockManageProduct;
            boolean stockManageProductJavaLangObjectNull = false;



            stockManageProductJavaLangObjectNull = (stockManageProduct) != (null);
            if (stockManageProductJavaLangObjectNull) {


                stockManageProduct.setFStockPrice(
                    parse(rightText, stockManageProduct.getFStockPrice()));
            }
        }
    };
    // Status bits
    private long dirtyFlags = -1;
    /**
     * Maps the root into five slots: the root, three bound rows and the quantity row found by id.
     */
    public ClothStockManageDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * A localFieldCount of 0 means no slot is observed, which matches the empty onFieldChange
     * below. quantityItem takes slot 4 and the other rows take slots 1 to 3.
     */
    private ClothStockManageDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ItemViewGroup) bindings[4]
            , (ItemViewGroup) bindings[3]
            , (ItemViewGroup) bindings[1]
            , (ItemViewGroup) bindings[2]
            );
        // Clears the lookup tags only on the three bound rows; quantityItem was located by id and
        // has none to clear.
        this.stockPriceItem.setTag(null);
        this.memberPriceItem.setTag(null);
        this.priceItem.setTag(null);
        // Root
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first pass writes the text and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x3 text mask and the 0x2 listener mask, so a full refresh
                // runs every block.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is registered, so every change notification is ignored and reported as
        // unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id setStockManageProduct reports in notifyPropertyChanged; any other id
        // returns false.
        if (14 == variableId) {
            setStockManageProduct((StockManageProductEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStockManageProduct(@Nullable StockManageProductEntity StockManageProduct) {
        // No updateRegistration happens here, so later changes inside the entity do not trigger a
        // rebind. Only calling this setter again or invalidateAll refreshes the rows.
        this.stockManageProduct = StockManageProduct;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock, so bits set during this pass survive
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        StockManageProductEntity stockManageProduct = this.stockManageProduct;
        double stockManageProductFStockPriceStockManageProduct = 0d;
        java.lang.String stockManageProductGetFStockPriceStockManageProduct = null;
        java.lang.String stockManageProductGetNProductQtyStockManageProduct = null;
        double stockManageProductNProductQtyStockManageProduct = 0d;
        java.lang.String stockManageProductGetAmountStockManageProduct = null;
        double stockManageProductAmountStockManageProduct = 0d;

        // Runs on 0x1 or 0x2. A null entity leaves the doubles at 0d, so all three rows read
        // "0.0", and a value of 5 reads "5.0" through the concatenation below.
        if ((dirtyFlags & 0x3L) != 0) {

                if (stockManageProduct != null) {
                    // read stockManageProduct.nProductQty
                    stockManageProductNProductQtyStockManageProduct = stockManageProduct.getNProductQty();
                    // read stockManageProduct.fStockPrice
                    stockManageProductFStockPriceStockManageProduct = stockManageProduct.getFStockPrice();
                    // read stockManageProduct.amount
                    stockManageProductAmountStockManageProduct = stockManageProduct.getAmount();
                }


                // read (stockManageProduct.fStockPrice)
                stockManageProductGetFStockPriceStockManageProduct = (stockManageProductFStockPriceStockManageProduct) + ("");


                // read (stockManageProduct.nProductQty)
                stockManageProductGetNProductQtyStockManageProduct = (stockManageProductNProductQtyStockManageProduct) + ("");


                // read (stockManageProduct.amount)
                stockManageProductGetAmountStockManageProduct = (stockManageProductAmountStockManageProduct) + ("");
        }
        // Writes amount, nProductQty and fStockPrice to their rows in the same order the listeners
        // read them back.
        if ((dirtyFlags & 0x3L) != 0) {

            ItemViewGroup.setRightText(this.stockPriceItem, stockManageProductGetAmountStockManageProduct);
            ItemViewGroup.setRightText(this.memberPriceItem, stockManageProductGetNProductQtyStockManageProduct);
            ItemViewGroup.setRightText(this.priceItem, stockManageProductGetFStockPriceStockManageProduct);
        }
        // Listeners are attached only on a full refresh. Each one reads the current
        // stockManageProduct when it fires, so they keep working after a different entity is set.
        if ((dirtyFlags & 0x2L) != 0) {

            ItemViewGroup.bindRightTextChangedListener(this.stockPriceItem, stockPriceListener);
            ItemViewGroup.bindRightTextChangedListener(this.memberPriceItem, memberPriceListener);
            ItemViewGroup.bindRightTextChangedListener(this.priceItem, priceListener);
        }
    }
}
