/*
 * Implements ViewBinding around a RelativeLayout root, and getRoot returns the rootView field
 * without any processing.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityColorSelectBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }
}
