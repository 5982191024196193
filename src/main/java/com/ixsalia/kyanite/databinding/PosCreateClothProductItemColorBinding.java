/*
 * Holds the cloth product colour item's root LinearLayout and exposes it through getRoot as the
 * row view to attach.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PosCreateClothProductItemColorBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
