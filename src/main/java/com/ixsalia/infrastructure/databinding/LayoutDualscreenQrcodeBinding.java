/*
 * ViewBinding whose getRoot returns the stored private RelativeLayout, typed as RelativeLayout so
 * that callers need no cast.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 扫码布局
 */
public final class LayoutDualscreenQrcodeBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
