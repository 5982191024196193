/*
 * Exposes the root RelativeLayout of a view binding through getRoot, the one method ViewBinding
 * requires.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AlertPermissonsDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
