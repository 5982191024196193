package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

/**
 * Binding for the supplier picker: the title bar, the supplier type list and the supplier list.
 * The layout binds no variables.
 */
public abstract class ActivitySupplierListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView supplierList;

  @NonNull
  public final RecyclerView supplierTypeList;

  @NonNull
  public final CommonTitleBar titleBar;

  protected ActivitySupplierListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView supplierList, RecyclerView supplierTypeList,
      CommonTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.supplierList = supplierList;
    this.supplierTypeList = supplierTypeList;
    this.titleBar = titleBar;
  }
}
