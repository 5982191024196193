/*
 * Declares the same operations as ViewTransformer without extending it, plus addListener taking a
 * ViewTransformState.
 */
package app.touch;

import android.view.View;

/**
 * 视图变化监听器
 */

public interface ViewTransformerListener {
    View getView();
    void translate(float dx,float dy);
    void scale(float ds, float cx, float cy);
    void rotate(float dDeg, float cx, float cy);
    void addListener(ViewTransformState listener);
    void reset();
}
