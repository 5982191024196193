/*
 * Declares the product edit form: an action button, a title bar and sixteen ItemViewGroup rows,
 * each held as a public final field. It also declares two bindable variables, a ProductEntity and
 * a Boolean weight flag. The setters are abstract; ActivityProductEditBindingImpl stores each
 * value, marks it dirty and rebinds. That pass fills the rows from the product and shows or hides
 * rows according to the flag.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.kyanite.entity.ProductEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

public abstract class ActivityProductEditBinding extends ViewDataBinding {

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ItemViewGroup barcodeItem;

  @NonNull
  public final ItemViewGroup couponItem;

  @NonNull
  public final ItemViewGroup guaranteePeriodItem;

  @NonNull
  public final ItemViewGroup ingredientItem;

  @NonNull
  public final ItemViewGroup memberPriceItem;

  @NonNull
  public final ItemViewGroup nameItem;

  @NonNull
  public final ItemViewGroup originItem;

  @NonNull
  public final ItemViewGroup partInMemberPointItem;

  @NonNull
  public final ItemViewGroup priceItem;

  @NonNull
  public final ItemViewGroup quantityItem;

  @NonNull
  public final ItemViewGroup specificationItem;

  @NonNull
  public final ItemViewGroup statusItem;

  @NonNull
  public final ItemViewGroup stockAmountItem;

  @NonNull
  public final ItemViewGroup stockPriceItem;

  @NonNull
  public final ItemViewGroup typeItem;

  @NonNull
  public final ItemViewGroup weightFlagItem;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * The bound product. It is written by the subclass's setProduct and read by getProduct, by the
   * binding pass and by the inverse listeners that copy row edits back into it.
   */
  @Bindable
  protected ProductEntity product;

  /**
   * The weight flag. The subclass unboxes it with safeUnbox, so null behaves exactly like false.
   */
  @Bindable
  protected Boolean weightFlag;

  /**
   * The views are stored in the order given, and the last argument becomes titleBar. The subclass
   * casts each slot to match the position of the parameter with that name.
   */
  protected ActivityProductEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ItemViewGroup barcodeItem, ItemViewGroup couponItem,
      ItemViewGroup guaranteePeriodItem, ItemViewGroup ingredientItem,
      ItemViewGroup memberPriceItem, ItemViewGroup nameItem, ItemViewGroup originItem,
      ItemViewGroup partInMemberPointItem, ItemViewGroup priceItem, ItemViewGroup quantityItem,
      ItemViewGroup specificationItem, ItemViewGroup statusItem, ItemViewGroup stockAmountItem,
      ItemViewGroup stockPriceItem, ItemViewGroup typeItem, ItemViewGroup weightFlagItem,
      CommonTitleBar titleBarProductEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.barcodeItem = barcodeItem;
    this.couponItem = couponItem;
    this.guaranteePeriodItem = guaranteePeriodItem;
    this.ingredientItem = ingredientItem;
    this.memberPriceItem = memberPriceItem;
    this.nameItem = nameItem;
    this.originItem = originItem;
    this.partInMemberPointItem = partInMemberPointItem;
    this.priceItem = priceItem;
    this.quantityItem = quantityItem;
    this.specificationItem = specificationItem;
    this.statusItem = statusItem;
    this.stockAmountItem = stockAmountItem;
    this.stockPriceItem = stockPriceItem;
    this.typeItem = typeItem;
    this.weightFlagItem = weightFlagItem;
    this.titleBar = titleBarProductEdit;
  }

  /**
   * The subclass also registers for the product's change notifications, so some later field
   * changes refresh their rows without calling this again.
   */
  public abstract void setProduct(@Nullable ProductEntity product);

  @Nullable
  public ProductEntity getProduct() {
    return product;
  }

  /**
   * The subclass stores the flag, marks it dirty and rebinds. That pass switches which rows are
   * visible and which background the coupon row uses.
   */
  public abstract void setWeightFlag(@Nullable Boolean weightFlag);
}
