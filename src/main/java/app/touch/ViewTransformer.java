/*
 * Declares operations to translate, scale, rotate and reset a View that getView returns.
 */
package app.touch;

import android.view.View;

/**
 * 视图变化接口
 */

public interface ViewTransformer {
    View getView();
    void translate(float dx,float dy);
    void scale(float ds, float cx, float cy);
    void rotate(float dDeg, float cx, float cy);
    void reset();
}
