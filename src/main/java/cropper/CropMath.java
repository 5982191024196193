package cropper;

import android.graphics.Rect;

/**
 * Float helpers with no divisor checks. A zero divisor gives Infinity or NaN under float rules.
 */
public class CropMath {
    public static float slope(float slope, float x1, float x2, float x3) {
        return (x2 - slope) / (x3 - x1);
    }

    public static float aspectRatio(Rect rect) {
        // Width over height. For example, 200x100 gives 2.0. A zero height gives Infinity or NaN.
        return (float) rect.width() / rect.height();
    }

    public static float scaleOffset(float scale, float offset, float translate, float multiplier) {
        return ((translate - scale) / multiplier) + offset;
    }

    public static float fraction(float slope, float translate, float multiplier) {
        return (translate - slope) / multiplier;
    }

    public static float inverseScale(float start, float end, float translate, float multiplier) {
        return end - multiplier * (translate - start);
    }

    public static float scaleFrom(float start, float end, float multiplier, float initialTranslate) {
        return (initialTranslate * (multiplier - end)) + start;
    }

    public static float unscale(float initialTranslate, float multiplier, float translate, float scale) {
        return translate - ((multiplier - initialTranslate) / scale);
    }

    public static float scaleDelta(float slope, float translate, float multiplier) {
        return multiplier * (translate - slope);
    }
}
