/*
 * Declares the views of a product item layout and two bindable inputs, a ClothProductEntity and a
 * checked flag, for a data-binding subclass to fill and keep in sync. The constructor only stores
 * the view references it is given. All value binding is left to the subclass, which implements
 * setProduct and adds its own setter for checked.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.kyanite.entity.ClothProductEntity;
import com.ixsalia.kyanite.ui.AdaptiveHighRecyclerView;
import com.ixsalia.kyanite.view.product.productedit.image.PictureUploadViewX;
import com.ixsalia.uimodule.itemview.ItemViewGroup;

public abstract class AdapterProductItemBinding extends ViewDataBinding {
  @NonNull
  public final ItemViewGroup barcodeItem;

  @NonNull
  public final ItemViewGroup stockPriceItem;

  @NonNull
  public final ItemViewGroup memberPriceItem;

  @NonNull
  public final ItemViewGroup nameItem;

  @NonNull
  public final ItemViewGroup priceItem;

  @NonNull
  public final ItemViewGroup printTagItem;

  @NonNull
  public final ItemViewGroup stockQuantityItem;

  @NonNull
  public final ItemViewGroup typeNameItem;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final PictureUploadViewX pictureUploadView;

  @NonNull
  public final RelativeLayout colorLayout;

  @NonNull
  public final AdaptiveHighRecyclerView sizeColorRecyclerView;

  @NonNull
  public final TextView colorLabel;

  @NonNull
  public final TextView colorValue;

  /**
   * Stored only by the subclass's setProduct and returned as is by getProduct, so it reads null
   * until a product is set.
   */
  @Bindable
  protected ClothProductEntity product;

  /**
   * Declared here with no getter or setter; the subclass writes it and uses it to decide whether
   * the stock quantity row is hidden.
   */
  @Bindable
  protected Boolean checked;

  /**
   * _localFieldCount is the number of observed slots the subclass reserves; it goes to
   * ViewDataBinding first, because Java requires the super call before any field is assigned.
   */
  protected AdapterProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemViewGroup barcodeItem, ItemViewGroup stockPriceItem, ItemViewGroup memberPriceItem,
      ItemViewGroup nameItem, ItemViewGroup priceItem, ItemViewGroup printTagItem,
      ItemViewGroup stockQuantityItem, ItemViewGroup typeNameItem, LinearLayout colorContainer,
      PictureUploadViewX pictureUploadView, RelativeLayout colorLayout,
      AdaptiveHighRecyclerView sizeColorRecyclerView, TextView colorLabel, TextView colorValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeItem = barcodeItem;
    this.stockPriceItem = stockPriceItem;
    this.memberPriceItem = memberPriceItem;
    this.nameItem = nameItem;
    this.priceItem = priceItem;
    this.printTagItem = printTagItem;
    this.stockQuantityItem = stockQuantityItem;
    this.typeNameItem = typeNameItem;
    this.colorContainer = colorContainer;
    this.pictureUploadView = pictureUploadView;
    this.colorLayout = colorLayout;
    this.sizeColorRecyclerView = sizeColorRecyclerView;
    this.colorLabel = colorLabel;
    this.colorValue = colorValue;
  }

  /**
   * The subclass's version stores the product, registers it for change notifications, marks it
   * dirty and schedules a rebind, so the rows refresh on the next pass.
   */
  public abstract void setProduct(@Nullable ClothProductEntity product);

  @Nullable
  public ClothProductEntity getProduct() {
    return product;
  }
}
