/*
 * ViewBinding whose getRoot returns the stored private LinearLayout, typed as LinearLayout so that
 * callers need no cast.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLeftTextRightTextWithEntityDialogBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
