package com.ixsalia.util;

import android.text.InputFilter;

/**
 * Input filters for text fields.
 */
public final class FilterUtils {
    private FilterUtils() {
    }

    /** At most max characters. */
    public static InputFilter[] lengthFilter(int max) {
        return new InputFilter[]{new InputFilter.LengthFilter(max)};
    }
}
