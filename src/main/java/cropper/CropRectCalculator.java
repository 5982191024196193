/*
 * Works out where an image should be drawn inside a box. It shrinks the image only when it is
 * larger than the box on some side, keeps its aspect ratio, and centers it along any axis with
 * room left over. Both public methods feed calculateRect: one passes raw sizes, the other passes a
 * bitmap's size and a view's current size.
 */
package cropper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class CropRectCalculator {
    public static Rect fitRect(int imageWidth, int imageHeight, int maxWidth, int maxHeight) {
        return calculateRect(imageWidth, imageHeight, maxWidth, maxHeight);
    }

    public static Rect fitBitmapToView(Bitmap bitmap, View view) {
        return calculateRect(bitmap.getWidth(), bitmap.getHeight(), view.getWidth(), view.getHeight());
    }

    // Shrinks the image to fit the bounds, keeping its aspect ratio, and centers it
    private static Rect calculateRect(int imageWidth, int imageHeight, int maxWidth, int maxHeight) {
        double widthScale;
        if (maxWidth < imageWidth) {
            widthScale = (double) maxWidth / (double) imageWidth;
        } else {
            // Infinity marks an axis that needs no shrinking, so the smaller finite scale wins the
            // comparison below.
            widthScale = Double.POSITIVE_INFINITY;
        }

        double heightScale;
        if (maxHeight < imageHeight) {
            heightScale = (double) maxHeight / (double) imageHeight;
        } else {
            heightScale = Double.POSITIVE_INFINITY;
        }

        double resultWidth;
        double resultHeight;
        if (widthScale == Double.POSITIVE_INFINITY && heightScale == Double.POSITIVE_INFINITY) {
            resultHeight = (double) imageHeight;
            resultWidth = (double) imageWidth;
        } else if (widthScale <= heightScale) {
            // The tighter axis fills the box: a 400x200 image in a 200x200 box gives widthScale
            // 0.5 and heightScale infinity, so width 200 and height 100.
            resultWidth = (double) maxWidth;
            resultHeight = (double) imageHeight * resultWidth / (double) imageWidth;
        } else {
            resultHeight = (double) maxHeight;
            resultWidth = (double) imageWidth * resultHeight / (double) imageHeight;
        }

        int left = 0;
        int top;
        // When width fills the box, only vertical centering is needed: the example above gets top
        // 50 and Rect(0, 50, 200, 150).
        if (resultWidth == (double) maxWidth) {
            top = (int) Math.round(((double) maxHeight - resultHeight) / 2.0D);
        } else if (resultHeight == (double) maxHeight) {
            left = (int) Math.round(((double) maxWidth - resultWidth) / 2.0D);
            top = 0;
        } else {
            // Reached when the image already fits both ways: a 100x50 image in a 200x200 box gets
            // left 50 and top 75.
            left = (int) Math.round(((double) maxWidth - resultWidth) / 2.0D);
            top = (int) Math.round(((double) maxHeight - resultHeight) / 2.0D);
        }

        // ceil rounds a fractional scaled size up, so the edge pixel is not cut off by truncation.
        return new Rect(left, top, (int) Math.ceil(resultWidth) + left, (int) Math.ceil(resultHeight) + top);
    }
}
