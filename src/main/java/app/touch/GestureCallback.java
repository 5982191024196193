/*
 * Declares gesture callbacks for touch-up with an inside flag, fling velocities, scroll deltas and
 * touch-down.
 */
package app.touch;

import android.view.MotionEvent;

/**
 * 手势回调方法
 */

public interface GestureCallback {
    void onTouchUp(MotionEvent e,boolean inside);
    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    void onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy);
    void onDown(MotionEvent e);
}
