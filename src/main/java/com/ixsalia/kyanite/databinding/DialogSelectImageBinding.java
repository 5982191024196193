/*
 * Exposes the root LinearLayout of an image-selection dialog binding through getRoot, as
 * ViewBinding requires.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSelectImageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
