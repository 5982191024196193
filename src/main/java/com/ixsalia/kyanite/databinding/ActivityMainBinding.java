/*
 * Implements ViewBinding with a FrameLayout root, and getRoot returns the stored rootView field as
 * is.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }
}
