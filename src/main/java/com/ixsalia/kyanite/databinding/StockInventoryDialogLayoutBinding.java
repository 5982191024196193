/*
 * Declares the three ItemViewGroup rows and two bindable variables of a stock dialog: a
 * StockRecord item and an array of unit labels. The constructor hands the binding component, root
 * view and local field count to ViewDataBinding and keeps each row. Subclasses implement both
 * setters, and getItem returns the mItem field that those setters assign.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.entity.StockRecord;
import com.ixsalia.uimodule.itemview.ItemViewGroup;

public abstract class StockInventoryDialogLayoutBinding extends ViewDataBinding {
  @Bindable
  protected StockRecord mItem;

  /**
   * The implementing binding indexes these labels by the item's inventoryReasonId to fill the unit
   * row.
   */
  @Bindable
  protected String[] mUnits;

  @NonNull
  public final ItemViewGroup priceGroup;

  @NonNull
  public final ItemViewGroup unitGroup;

  @NonNull
  public final ItemViewGroup stockGroup;

  protected StockInventoryDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemViewGroup priceGroup, ItemViewGroup unitGroup,
      ItemViewGroup stockGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceGroup = priceGroup;
    this.unitGroup = unitGroup;
    this.stockGroup = stockGroup;
  }

  public abstract void setItem(@Nullable StockRecord item);

  @Nullable
  public StockRecord getItem() {
    return mItem;
  }

  public abstract void setUnits(@Nullable String[] units);
}
