/*
 * Binds a StockRecord item and an array of unit labels to three ItemViewGroup rows, in both
 * directions for the two numeric rows. Each setter stores its variable, sets a bit in a dirty-flag
 * word (item 0x1, units 0x2, 0x4 for a full refresh) and requests a rebind. executeBindings later
 * copies and clears that word under the object lock, then refreshes only the rows whose masks
 * match. The price and stock rows show item.weight and item.oldStockQuantity as text, and their
 * listeners parse edits back into the same item. The unit row shows units[item.inventoryReasonId].
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class StockInventoryDialogLayoutBindingImpl extends StockInventoryDialogLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener priceGroupandroidTextAttrChanged = new InverseBindingListener() {
        // Fires when the price row's right text changes. If an item is bound, it stores that text
        // in item.weight through parse, with the current weight passed as the fallback value.
        @Override
        public void onChange() {
            // Inverse of item.weight
            java.lang.String callbackArg_0 = priceGroup.getRightText();
            // localize variables for thread safety
            // item
            com.ixsalia.entity.StockRecord item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setWeight(parse(((java.lang.String) callbackArg_0), item.getWeight()));
            }
        }
    };
    private InverseBindingListener stockGroupandroidTextAttrChanged = new InverseBindingListener() {
        // Does the same round trip for the stock row, writing item.oldStockQuantity; while no item
        // is bound, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of item.oldStockQuantity
            java.lang.String callbackArg_0 = stockGroup.getRightText();
            // localize variables for thread safety
            // item
            com.ixsalia.entity.StockRecord item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setOldStockQuantity(parse(((java.lang.String) callbackArg_0), item.getOldStockQuantity()));
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 4 slots from the root: 0 is the ConstraintLayout, 1 the stock row, 2 the
     * price row and 3 the unit row, which is the order the private constructor reads them in.
     */
    public StockInventoryDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StockInventoryDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[2]
            , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[3]
            , (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[1]
            );
        this.priceGroup.setTag(null);
        this.unitGroup.setTag(null);
        this.stockGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set and schedules the first pass, so every row is filled and both
        // listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x4 alone matches every mask in
                // executeBindings (0x7, 0x5 and 0x4), so it stands for all variables plus the
                // listener setup.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes variable id 13 to setItem and id 1 to setUnits; a value of the wrong type fails
        // at the cast. Any other id returns false.
        if (13 == variableId) {
            setItem((com.ixsalia.entity.StockRecord) variable);
        }
        else if (1 == variableId) {
            setUnits((java.lang.String[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.ixsalia.entity.StockRecord Item) {
        // Stores the item, marks bit 0x1, notifies property 13 and schedules a rebind. Only the
        // item-dependent rows are refreshed, and the listeners are not attached again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setUnits(@Nullable java.lang.String[] Units) {
        // Marks bit 0x2. Since 0x2 & 0x5 is 0, a change to units refreshes only the unit row.
        this.mUnits = Units;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0). Changes made inside
        // the item therefore appear only after setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so a setter that runs during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemJavaLangObjectNull = false;
        double itemPriceTips = 0.0;
        int javaLangCharacterNullItemIsInventory = 0;
        java.lang.String unitsJavaLangIntegerItemIsInventory = null;
        double itemOldStockQuantity = 0.0;
        com.ixsalia.entity.StockRecord item = mItem;
        java.lang.String[] units = mUnits;
        java.lang.String itemPriceTipsJavaLangObjec = null;
        java.lang.String itemOldStockQuantityJavaLa = null;
        java.lang.String itemsUnitsValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // item != null
                itemJavaLangObjectNull = (item) != (null);
            // The numeric texts depend on the item or full-refresh bits only. Example: weight 2.5
            // gives "2.5", while a null item leaves both values at 0.0, giving "0.0".
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemJavaLangObjectNull) {
                    // read item.oldStockQuantity
                    itemOldStockQuantity = item.getOldStockQuantity();
                    // read item.weight
                    itemPriceTips = item.getWeight();
                }

                    // read (item.weight) + ("")
                itemPriceTipsJavaLangObjec = ("" + itemPriceTips);
                    // read (item.oldStockQuantity) + ("")
                itemOldStockQuantityJavaLa = ("" + itemOldStockQuantity);
            }

                // read item.inventoryReasonId
            if (itemJavaLangObjectNull) {
                // A null item leaves the index at 0, so the lookup below then uses position 0.
                javaLangCharacterNullItemIsInventory = item.getInventoryReasonId();
            }
                // read units[item.inventoryReasonId]
            if (units != null) {
                // Example: units {"kg", "pcs"} with inventoryReasonId 1 gives "pcs".
                unitsJavaLangIntegerItemIsInventory = getFromArray(units, javaLangCharacterNullItemIsInventory);
            }
                // read (units[item.inventoryReasonId]) + ("")
            itemsUnitsValue = ("" + unitsJavaLangIntegerItemIsInventory);
        }
        // batch finished

        if ((dirtyFlags & 0x5L) != 0) {
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.priceGroup, itemPriceTipsJavaLangObjec);
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.stockGroup, itemOldStockQuantityJavaLa);
        }
        // Listeners are attached only on a full 0x4 refresh, so calls to setItem and setUnits
        // never register them again.
        if ((dirtyFlags & 0x4L) != 0) {
            com.ixsalia.uimodule.itemview.ItemViewGroup.bindRightTextChangedListener(this.priceGroup, priceGroupandroidTextAttrChanged);
            com.ixsalia.uimodule.itemview.ItemViewGroup.bindRightTextChangedListener(this.stockGroup, stockGroupandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.ixsalia.uimodule.itemview.ItemViewGroup.setRightText(this.unitGroup, itemsUnitsValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): units
        flag 2 (0x4L): null
    flag mapping end*/
}
