/*
 * View binding whose only member is a LinearLayout root, returned by getRoot; no child views are
 * exposed.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrintContentBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
