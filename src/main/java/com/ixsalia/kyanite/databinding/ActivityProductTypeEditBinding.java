package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.kyanite.entity.ProductTypeEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

/**
 * Views of the product type edit screen (activity_product_type_edit) plus its two variables: the
 * edited productType and showOnCash, the "show on the cashier" switch.
 */
public abstract class ActivityProductTypeEditBinding extends ViewDataBinding {

  @NonNull
  public final ItemViewGroup typeNameGroup;

  @NonNull
  public final CommonTitleBar titleBarProductTypeEdit;

  @NonNull
  public final View ptDeleteButton;

  @Bindable
  protected ProductTypeEntity mProductType;

  @Bindable
  protected Boolean mShowOnCash;

  protected ActivityProductTypeEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemViewGroup typeNameGroup, CommonTitleBar titleBarProductTypeEdit,
      View ptDeleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeNameGroup = typeNameGroup;
    this.titleBarProductTypeEdit = titleBarProductTypeEdit;
    this.ptDeleteButton = ptDeleteButton;
  }

  public abstract void setProductType(@Nullable ProductTypeEntity productType);

  @Nullable
  public ProductTypeEntity getProductType() {
    return mProductType;
  }

  public abstract void setShowOnCash(@Nullable Boolean showOnCash);

  @Nullable
  public Boolean getShowOnCash() {
    return mShowOnCash;
  }
}
