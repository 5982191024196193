/*
 * Implements ViewBinding with a plain View root; getRoot returns the stored rootView field without
 * lookup.
 */
package com.ixsalia.infrastructure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
