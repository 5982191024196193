/*
 * Presents a LinearLayout as a ViewBinding root, and getRoot returns the rootView field directly.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityClothTypeListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
