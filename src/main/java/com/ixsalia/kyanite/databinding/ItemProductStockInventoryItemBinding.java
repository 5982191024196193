/*
 * Keeps a stock inventory item whose root is a CardView, returned by getRoot as the whole card
 * view.
 */
package com.ixsalia.kyanite.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemProductStockInventoryItemBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
