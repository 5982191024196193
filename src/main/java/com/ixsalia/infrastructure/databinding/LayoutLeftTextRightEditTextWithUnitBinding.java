/*
 * ViewBinding whose getRoot returns the stored private LinearLayout, typed as LinearLayout so that
 * callers need no extra cast.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 文字居左, 右侧可编辑并带单位
 */
public final class LayoutLeftTextRightEditTextWithUnitBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
