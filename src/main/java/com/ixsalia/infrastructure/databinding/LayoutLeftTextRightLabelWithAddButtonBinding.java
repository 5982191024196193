/*
 * Holds one private LinearLayout root and returns it from getRoot, whose covariant return type
 * spares callers a cast.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLeftTextRightLabelWithAddButtonBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
