package com.ixsalia.agate.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The bitmap scaled by the factor in both directions.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A copy of the background with the foreground drawn over it at (left, top).
     */
    public static Bitmap overlayBitmap(Bitmap background, Bitmap foreground, float left, float top) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, left, top, null);
        return result;
    }
}
