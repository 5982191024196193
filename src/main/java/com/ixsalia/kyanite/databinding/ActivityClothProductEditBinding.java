/*
 * Declares typed view references for a cloth product edit screen, mostly ItemViewGroup rows plus
 * picture, color and size list views, together with two bindable variables. A subclass fills the
 * final view fields through the protected constructor and implements the two abstract setters.
 * getProduct reads back whichever product was last stored in mProduct.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.kyanite.entity.ClothProductEntity;
import com.ixsalia.kyanite.view.product.productedit.image.PictureUploadViewX;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

public abstract class ActivityClothProductEditBinding extends ViewDataBinding {
  @NonNull
  public final ItemViewGroup itemBarcode;

  @NonNull
  public final ItemViewGroup itemCostPrice;

  @NonNull
  public final ItemViewGroup itemMemberPrice;

  @NonNull
  public final ItemViewGroup itemName;

  @NonNull
  public final ItemViewGroup itemPrice;

  @NonNull
  public final ItemViewGroup itemPrintTag;

  @NonNull
  public final ItemViewGroup itemStockPrice;

  @NonNull
  public final ItemViewGroup itemType;

  @NonNull
  public final LinearLayout picContainer;

  @NonNull
  public final PictureUploadViewX pictureUploadView;

  @NonNull
  public final RelativeLayout colorLayout;

  @NonNull
  public final RecyclerView sizeColorList;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView colorValue;

  @NonNull
  public final TextView colorLabel;

  /**
   * Holds the product whose fields the rows display; it is null until a product is set.
   */
  @Bindable
  protected ClothProductEntity mProduct;

  /**
   * Boxed, so it can be null when no value has been set.
   */
  @Bindable
  protected Boolean mHidden;

  /**
   * Each view argument is stored as is in the matching final field, and _localFieldCount tells
   * ViewDataBinding how many observable slots to allocate.
   */
  protected ActivityClothProductEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemViewGroup itemBarcode, ItemViewGroup itemCostPrice,
      ItemViewGroup itemMemberPrice, ItemViewGroup itemName, ItemViewGroup itemPrice,
      ItemViewGroup itemPrintTag, ItemViewGroup itemStockPrice, ItemViewGroup itemType,
      LinearLayout picContainer, PictureUploadViewX pictureUploadView, RelativeLayout colorLayout,
      RecyclerView sizeColorList, CommonTitleBar titleBar, TextView colorValue,
      TextView colorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBarcode = itemBarcode;
    this.itemCostPrice = itemCostPrice;
    this.itemMemberPrice = itemMemberPrice;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemPrintTag = itemPrintTag;
    this.itemStockPrice = itemStockPrice;
    this.itemType = itemType;
    this.picContainer = picContainer;
    this.pictureUploadView = pictureUploadView;
    this.colorLayout = colorLayout;
    this.sizeColorList = sizeColorList;
    this.titleBar = titleBar;
    this.colorValue = colorValue;
    this.colorLabel = colorLabel;
  }

  public abstract void setProduct(@Nullable ClothProductEntity product);

  /**
   * Returns the last product stored, or null if none was set or null was passed.
   */
  @Nullable
  public ClothProductEntity getProduct() {
    return mProduct;
  }

  public abstract void setHidden(@Nullable Boolean hidden);
}
