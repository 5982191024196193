/*
 * Implements ViewBinding whose root is a single TextView; getRoot returns the stored rootView
 * field without lookup.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProductDialogSpinnerTextviewBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
