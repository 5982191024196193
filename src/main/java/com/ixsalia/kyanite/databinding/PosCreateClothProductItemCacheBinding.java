/*
 * Wraps the cloth product cache item, whose root is a plain View, returned unchanged by getRoot.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PosCreateClothProductItemCacheBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
