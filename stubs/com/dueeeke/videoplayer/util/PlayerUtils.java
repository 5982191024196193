package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for DKVideoPlayer's PlayerUtils (not served by the registry): the unit conversion the
 * code calls.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
