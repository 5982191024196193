package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binding for the batch picker: the title bar and the batch list inside its refresh layout. The
 * layout binds no variables.
 */
public abstract class ActivityProductSelectBatchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView productSelectBatchList;

  @NonNull
  public final TwinklingRefreshLayout refreshProductSelectBatchList;

  @NonNull
  public final CommonTitleBar titleBarProductSelectBatch;

  protected ActivityProductSelectBatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView productSelectBatchList,
      TwinklingRefreshLayout refreshProductSelectBatchList,
      CommonTitleBar titleBarProductSelectBatch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productSelectBatchList = productSelectBatchList;
    this.refreshProductSelectBatchList = refreshProductSelectBatchList;
    this.titleBarProductSelectBatch = titleBarProductSelectBatch;
  }
}
