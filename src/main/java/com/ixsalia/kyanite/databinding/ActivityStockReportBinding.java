package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

/**
 * Binding of activity_stock_report: the title bar and the four stock figures.
 */
public abstract class ActivityStockReportBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvProductTotalNumber;

  @NonNull
  public final TextView tvStockCostPrice;

  @NonNull
  public final TextView tvStockSalePrice;

  @NonNull
  public final TextView tvStockTotalNumber;

  protected ActivityStockReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar titleBar, TextView tvProductTotalNumber, TextView tvStockCostPrice,
      TextView tvStockSalePrice, TextView tvStockTotalNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvProductTotalNumber = tvProductTotalNumber;
    this.tvStockCostPrice = tvStockCostPrice;
    this.tvStockSalePrice = tvStockSalePrice;
    this.tvStockTotalNumber = tvStockTotalNumber;
  }
}
