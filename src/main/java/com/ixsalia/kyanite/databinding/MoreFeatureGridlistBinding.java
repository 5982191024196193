/*
 * Wraps a more-features grid whose root is the library's AdaptiveHighGridView, returned as is by
 * getRoot to callers.
 */
package com.ixsalia.kyanite.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixsalia.ui.AdaptiveHighGridView;

public final class MoreFeatureGridlistBinding implements ViewBinding {
  @NonNull
  private AdaptiveHighGridView rootView;

  @Override
  @NonNull
  public AdaptiveHighGridView getRoot() {
    return rootView;
  }
}
