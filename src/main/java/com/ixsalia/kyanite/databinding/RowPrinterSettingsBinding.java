/*
 * Exposes a TableRow as the root view of this layout; getRoot returns the stored rootView field as
 * is.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowPrinterSettingsBinding implements ViewBinding {
  @NonNull
  private TableRow rootView;

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }
}
