/*
 * Hit-testing for a crop window. getTouchedHandle maps a touch point to the corner, edge or center
 * handle it lands on. getOffsetForHandle gives the distance from the touch to that handle's
 * anchor, so a drag can keep the same grip. getDefaultTouchRadius supplies a 24 dp hit radius in
 * pixels. Whether the interior takes priority over the edges depends on
 * CropOverlayView.prefersEdgeHandles, which is read on each call.
 */
package cropper;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;

import com.ixsalia.ui.cropper.cropwindow.CropOverlayView;

import handle.CropHandle;

public class CropTouchHelper {
    private static boolean isCenterHandleEnabled() {
        return !CropOverlayView.prefersEdgeHandles();
    }

    /**
     * Each offset is anchor minus touch, so touch plus offset gives back the anchor, and edge
     * handles leave the unused axis at 0. A touch at (105, 98) on TOP_LEFT of a box at (100, 100)
     * gives (-5, 2). A null handle gives null.
     */
    public static Pair<Float, Float> getOffsetForHandle(CropHandle handle, float x, float y, float left, float top, float right, float bottom) {
        if (handle == null) {
            return null;
        } else {
            float offsetX = 0.0F;
            float offsetY = 0.0F;
            switch (handle) {
                case TOP_LEFT:
                    offsetX = left - x;
                    offsetY = top - y;
                    break;
                case TOP_RIGHT:
                    offsetX = right - x;
                    offsetY = top - y;
                    break;
                case BOTTOM_LEFT:
                    offsetX = left - x;
                    offsetY = bottom - y;
                    break;
                case BOTTOM_RIGHT:
                    offsetX = right - x;
                    offsetY = bottom - y;
                    break;
                case LEFT:
                    offsetX = left - x;
                    break;
                case TOP:
                    offsetY = top - y;
                    break;
                case RIGHT:
                    offsetX = right - x;
                    break;
                case BOTTOM:
                    offsetY = bottom - y;
                    break;
                case CENTER:
                    // The center handle measures to the rectangle's midpoint.
                    offsetX = (right + left) / 2.0F - x;
                    offsetY = (top + bottom) / 2.0F - y;
            }
            return new Pair<>(offsetX, offsetY);
        }
    }

    /**
     * Test order sets priority: corners first, then the interior if the center handle is enabled,
     * then the four edges, then the interior again if it is not. Corner zones are squares of side
     * 2 × radius, so with radius 24 a touch at (110, 90) on a box from (100, 100) is TOP_LEFT even
     * though it lies outside the box.
     */
    public static CropHandle getTouchedHandle(float x, float y, float left, float top, float right, float bottom, float targetRadius) {
        if (isNearCorner(x, y, left, top, targetRadius)) {
            return CropHandle.TOP_LEFT;
        } else if (isNearCorner(x, y, right, top, targetRadius)) {
            return CropHandle.TOP_RIGHT;
        } else if (isNearCorner(x, y, left, bottom, targetRadius)) {
            return CropHandle.BOTTOM_LEFT;
        } else if (isNearCorner(x, y, right, bottom, targetRadius)) {
            return CropHandle.BOTTOM_RIGHT;
        } else if (isInsideRect(x, y, left, top, right, bottom) && isCenterHandleEnabled()) {
            // With the center handle enabled, any strictly interior point, even one near an edge,
            // moves the whole box; edges then catch only points on the border or outside.
            return CropHandle.CENTER;
        } else if (isNearHorizontalEdge(x, y, left, right, top, targetRadius)) {
            return CropHandle.TOP;
        } else if (isNearHorizontalEdge(x, y, left, right, bottom, targetRadius)) {
            return CropHandle.BOTTOM;
        } else if (isNearVerticalEdge(x, y, left, top, bottom, targetRadius)) {
            return CropHandle.LEFT;
        } else if (isNearVerticalEdge(x, y, right, top, bottom, targetRadius)) {
            return CropHandle.RIGHT;
        } else {
            // In edge-first mode, interior points away from the edges still move the box; points
            // outside every zone give null.
            return isInsideRect(x, y, left, top, right, bottom) && !isCenterHandleEnabled() ? CropHandle.CENTER : null;
        }
    }

    public static float getDefaultTouchRadius(Context context) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so on a screen of density 3.0 the radius is 72
        // pixels.
        return TypedValue.applyDimension(1, 24.0F, context.getResources().getDisplayMetrics());
    }

    private static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        return x > left && x < right && y > top && y < bottom;
    }

    private static boolean isNearCorner(float x, float y, float cornerX, float cornerY, float radius) {
        return Math.abs(x - cornerX) <= radius && Math.abs(y - cornerY) <= radius;
    }

    /**
     * Edge zones cover only the span strictly between the two corners on the other axis; the
     * corner areas are caught earlier.
     */
    private static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edgeY, float radius) {
        return x > left && x < right && Math.abs(y - edgeY) <= radius;
    }

    private static boolean isNearVerticalEdge(float x, float y, float edgeX, float top, float bottom, float radius) {
        return Math.abs(x - edgeX) <= radius && y > top && y < bottom;
    }
}
