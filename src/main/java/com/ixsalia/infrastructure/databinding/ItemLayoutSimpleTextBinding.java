/*
 * ViewBinding whose root is a single TextView, held privately and returned by getRoot as a
 * TextView.
 */
package com.ixsalia.infrastructure.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLayoutSimpleTextBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
