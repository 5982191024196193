/*
 * Implements ViewBinding for a LinearLayout root; getRoot returns the stored rootView field with
 * no further lookup.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VersionLegacyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
