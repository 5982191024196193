/*
 * Implements ViewBinding whose root is a single ProgressBar; getRoot returns the stored rootView
 * field without lookup.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private ProgressBar rootView;

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }
}
