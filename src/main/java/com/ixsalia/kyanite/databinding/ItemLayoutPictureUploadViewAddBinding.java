/*
 * Keeps the picture upload "add" item's root FrameLayout and returns it from getRoot for placement
 * in a list.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLayoutPictureUploadViewAddBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
