/*
 * Declares four ItemViewGroup rows and a bindable StockManageProductEntity for a stock management
 * dialog layout. The constructor only stores the given views, and the subclass implements
 * setStockManageProduct to bind the entity into the rows.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.kyanite.entity.StockManageProductEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;

public abstract class ClothStockManageDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ItemViewGroup quantityItem;

  @NonNull
  public final ItemViewGroup stockPriceItem;

  @NonNull
  public final ItemViewGroup memberPriceItem;

  @NonNull
  public final ItemViewGroup priceItem;

  /**
   * Written by the subclass's setStockManageProduct and returned unchanged by
   * getStockManageProduct, so it reads null until an entity is set.
   */
  @Bindable
  protected StockManageProductEntity stockManageProduct;

  protected ClothStockManageDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemViewGroup quantityItem, ItemViewGroup stockPriceItem,
      ItemViewGroup memberPriceItem, ItemViewGroup priceItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quantityItem = quantityItem;
    this.stockPriceItem = stockPriceItem;
    this.memberPriceItem = memberPriceItem;
    this.priceItem = priceItem;
  }

  /**
   * Implementations store the entity and schedule a rebind, so the rows show its values on the
   * next pass.
   */
  public abstract void setStockManageProduct(
      @Nullable StockManageProductEntity stockManageProduct);

  @Nullable
  public StockManageProductEntity getStockManageProduct() {
    return stockManageProduct;
  }
}
