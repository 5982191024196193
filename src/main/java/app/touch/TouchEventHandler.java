/*
 * Declares touch handling for the intercept and dispatch decisions, down, up and cancel,
 * two-finger scrolls, and multi-touch moves with deg, dd, cx and cy values.
 */
package app.touch;

import android.view.MotionEvent;

/**
 * 触控事件处理接口
 */

public interface TouchEventHandler {
    boolean shouldIntercept(MotionEvent event);
    boolean dispatchTouchEvent(MotionEvent event);
    boolean onTouchDown(MotionEvent event);
    void onTouchUp(MotionEvent event,boolean inside);
    void onTouchCancel(MotionEvent event);

    void onTwoFingerScroll(MotionEvent e1, MotionEvent e2, float dx, float dy);
    void onMultiTouchMove(MotionEvent start,MotionEvent event, float deg, float dd, float cx, float cy);
}
