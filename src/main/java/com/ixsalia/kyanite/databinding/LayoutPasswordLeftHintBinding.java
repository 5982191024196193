/*
 * Wraps the password left-hint layout, a single TextView root that getRoot returns under the
 * ViewBinding contract.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutPasswordLeftHintBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
