/*
 * Holds the order meal mini program layout's root RelativeLayout and returns it through getRoot
 * for the ViewBinding contract.
 */
package com.ixsalia.kyanite.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OrderMealMiniProgramLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
