/*
 * Exposes a RelativeLayout as the root view of this layout; getRoot returns the stored rootView
 * field as is.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UiTitlebarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
