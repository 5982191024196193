/*
 * Holds the recycler view and title bar of a shop list query dialog as final fields for a
 * data-binding subclass. It declares no bindable variables, so the subclass only has to locate
 * these two views and pass them in.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

public abstract class DialogShopListQueryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonTitleBar titleBar;

  protected DialogShopListQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, CommonTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }
}
