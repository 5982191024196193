/*
 * Holds final typed references to an ItemViewGroup row and a CommonTitleBar on top of
 * ViewDataBinding, so screens reach both views without looking them up.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

public abstract class ActivityAutoMakeBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final ItemViewGroup itemViewGroup;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Subclasses pass in the views they resolved from the layout, and the component, root and
   * observed-field count go straight to ViewDataBinding.
   */
  protected ActivityAutoMakeBarcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemViewGroup itemViewGroup, CommonTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemViewGroup = itemViewGroup;
    this.titleBar = titleBar;
  }
}
