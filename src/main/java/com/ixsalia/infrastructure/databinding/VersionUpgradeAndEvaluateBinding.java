/*
 * Implements ViewBinding for a ScrollView root; getRoot returns the stored rootView field with no
 * further lookup.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VersionUpgradeAndEvaluateBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
