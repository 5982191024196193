/*
 * Holds one private RelativeLayout root and returns it from getRoot, whose narrowed return type
 * spares callers a cast.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HorizontalPageViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
