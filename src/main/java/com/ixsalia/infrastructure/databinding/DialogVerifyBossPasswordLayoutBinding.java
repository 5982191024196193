/*
 * Holds one private LinearLayout root and returns it from getRoot, whose narrowed return type
 * spares callers a cast.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 验证店长\老板密码弹窗
 */
public final class DialogVerifyBossPasswordLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
