package com.ixsalia.util;

import android.view.View;

/**
 * Saves and restores a view's padding (left, top, right, bottom), e.g. around setBackground, which
 * takes the drawable's padding.
 */
public class ViewPaddingUtil {

    public static int[] getPadding(View view) {
        return new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
    }

    public static void setPadding(View view, int[] padding) {
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
