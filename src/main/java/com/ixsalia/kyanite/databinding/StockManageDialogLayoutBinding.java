/*
 * Declares the seven ItemViewGroup rows and the two bindable variables, a quantity Integer and a
 * StockManageProductEntity, for a stock dialog layout. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding and stores each row. Subclasses
 * implement both setters, and getProduct returns the mProduct field they assign.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.kyanite.entity.StockManageProductEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;

public abstract class StockManageDialogLayoutBinding extends ViewDataBinding {
  /**
   * Set through setQuantity. The implementing binding compares it with 5 and 6 to choose which
   * rows are visible, and treats null as 0.
   */
  @Bindable
  protected Integer mQuantity;

  @Bindable
  protected StockManageProductEntity mProduct;

  @NonNull
  public final ItemViewGroup headerGroup;

  @NonNull
  public final ItemViewGroup discountGroup;

  @NonNull
  public final ItemViewGroup promptGroup;

  @NonNull
  public final ItemViewGroup retailPriceGroup;

  @NonNull
  public final ItemViewGroup costPriceGroup;

  @NonNull
  public final ItemViewGroup stockGroup;

  @NonNull
  public final ItemViewGroup nameGroup;

  protected StockManageDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemViewGroup headerGroup, ItemViewGroup discountGroup,
      ItemViewGroup promptGroup, ItemViewGroup retailPriceGroup, ItemViewGroup costPriceGroup,
      ItemViewGroup stockGroup, ItemViewGroup nameGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerGroup = headerGroup;
    this.discountGroup = discountGroup;
    this.promptGroup = promptGroup;
    this.retailPriceGroup = retailPriceGroup;
    this.costPriceGroup = costPriceGroup;
    this.stockGroup = stockGroup;
    this.nameGroup = nameGroup;
  }

  public abstract void setQuantity(@Nullable Integer quantity);

  public abstract void setProduct(@Nullable StockManageProductEntity product);

  @Nullable
  public StockManageProductEntity getProduct() {
    return mProduct;
  }
}
