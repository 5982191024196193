/*
 * Stores a product type dialog item whose root is itself a RecyclerView, returned directly by
 * getRoot to callers.
 */
package com.ixsalia.kyanite.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemDialogProductTypeBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
