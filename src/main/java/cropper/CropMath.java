/*
 * Static helpers for the rule width / height = ratio: each one solves for a single missing edge or
 * size of a rectangle from the others, and none keeps state. A zero height or zero ratio divides
 * by zero in float math and gives infinity or NaN rather than an exception.
 */
package cropper;

import android.graphics.Rect;

public class CropMath {
    public static float aspectRatio(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    public static float aspectRatio(Rect rect) {
        return (float) rect.width() / rect.height();
    }

    /**
     * Keeps top fixed and sets bottom to match the ratio: left 0, top 10, right 160 and ratio 16/9
     * give height 90 and bottom 100.
     */
    public static float calculateBottom(float left, float top, float right, float targetAspectRatio) {
        return ((right - left) / targetAspectRatio) + top;
    }

    public static float calculateHeight(float left, float right, float targetAspectRatio) {
        return (right - left) / targetAspectRatio;
    }

    /**
     * Keeps right fixed and moves left: top 0, bottom 90, right 200 and ratio 2 give width 180, so
     * left is 20.
     */
    public static float calculateLeft(float top, float right, float bottom, float targetAspectRatio) {
        return right - targetAspectRatio * (bottom - top);
    }

    public static float calculateRight(float left, float top, float bottom, float targetAspectRatio) {
        return (targetAspectRatio * (bottom - top)) + left;
    }

    public static float calculateTop(float left, float right, float bottom, float targetAspectRatio) {
        return bottom - ((right - left) / targetAspectRatio);
    }

    public static float calculateWidth(float top, float bottom, float targetAspectRatio) {
        return targetAspectRatio * (bottom - top);
    }
}
