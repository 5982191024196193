/*
 * Exposes a LinearLayout as the root view of this layout; getRoot returns the stored rootView
 * field as is.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Ui201404AlonePhonepasswordBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
