/*
 * Stand-in for Android-SpinKit (com.github.ybq:Android-SpinKit, not served by the registry):
 * an indeterminate ProgressBar that draws a pulsing Sprite.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpinKitView extends ProgressBar {

    private Sprite mSprite;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSprite = new Sprite();
        setIndeterminate(true);
        setIndeterminateDrawable(mSprite);
    }

    @Override
    public Sprite getIndeterminateDrawable() {
        return mSprite;
    }
}
