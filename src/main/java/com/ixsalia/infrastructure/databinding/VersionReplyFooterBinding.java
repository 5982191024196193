/*
 * Implements ViewBinding for a FrameLayout root; getRoot returns the stored rootView field with no
 * further lookup.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VersionReplyFooterBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
