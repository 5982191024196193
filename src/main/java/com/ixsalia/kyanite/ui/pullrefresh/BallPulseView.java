/*
 * Draws three dots in a row that pulse in size one after another while running, and stand still
 * while stopped. translate starts the pulse; scale, rotate and reset stop it. Each dot's size
 * lives in scales, which the animator listeners write and onDraw reads. Animators are built lazily
 * on the first start, and their listeners are kept in a map so they can be added back after
 * stopPulse strips them.
 */
package com.ixsalia.kyanite.ui.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.util.DensityUtils;
import app.touch.ViewTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BallPulseView extends View implements ViewTransformer {
    private Paint paint;
    /**
     * Paint colours for the stopped and running states. The paint stays white until startPulse or
     * stopPulse applies one of them.
     */
    private int stoppedColor = 0xffeeeeee;
    private int runningColor = 0xffe75946;
    private float spacing; //球之间的间距
    /**
     * Scale factor per dot, 1 for full size; onDraw multiplies each dot by its entry.
     */
    private float[] scales = {1, 1, 1};
    private ArrayList<ValueAnimator> animators;
    /**
     * Holds each animator's update listener, because stopPulse removes all listeners from the
     * animators and startPulse must add them back.
     */
    private Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();


    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // Makes the view a 50dp square centred in a FrameLayout parent.
        int width = DensityUtils.dpToPx(context, 50);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
        setLayoutParams(params);

        //convert spacing
        spacing = DensityUtils.dpToPx(context, 4);
        //init paint
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    private void initAnimators() {
        animators = new ArrayList<>();
        // Staggered start delays make the left, middle and right dots shrink in turn.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each dot shrinks to 0.3 and grows back over 750ms, repeating without end.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);

            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            //add listeners
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scales[index] = (float) valueAnimator.getAnimatedValue();
                    postInvalidate();
                }
            };
            listeners.put(scaleAnim, updateListener);
            animators.add(scaleAnim);
        }
    }

    private boolean isAnimating() {
        for (ValueAnimator animator : animators) {
            // The loop returns on its first pass, so the result is the first animator's started
            // state; startPulse starts all of them together. An empty list gives false.
            return animator.isStarted();
        }
        return false;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void translate(float percent, float percentInit) {
        startPulse();
    }

    @Override
    public void scale(float percent, float scaleInit, float duration) {
        stopPulse();
    }

    @Override
    public void rotate(float percent, float rotateInit, float duration) {
        stopPulse();
    }

    @Override
    public void reset() {
        stopPulse();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void startPulse() {
        if (animators == null) {
            initAnimators();
        }
        if (animators == null) {
            return;
        }
        //if has started do nothing
        if (isAnimating()) {
            return;
        }

        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = listeners.get(animator);
            if (updateListener != null) {
                // Re-adds the listener that stopPulse removed. Without it the animator would run
                // but the dots would not redraw.
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        setPaintColor(runningColor);
    }

    public void stopPulse() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end(), so no more scale updates arrive and each
                    // dot keeps the scale it last had.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
        // The colour shows on the next draw; this method does not invalidate.
        setPaintColor(stoppedColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animators != null) {
            for (int i = 0; i < animators.size(); i++) {
                ValueAnimator animator = animators.get(i);
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three diameters plus two gaps fill the shorter side. With a 100px width and 8px spacing,
        // radius = (100 - 16) / 6 = 14 and x = 50 - 36 = 14, so the dots centre at 14, 50 and 86.
        float radius = (Math.min(getWidth(), getHeight()) - spacing * 2) / 6;
        //center horizontal
        float x = getWidth() / 2 - (radius * 2 + spacing);
        //center vertical
        float y = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            //draw each ball
            float translateX = x + radius * 2 * i + spacing * i;
            // Moving to the dot centre before scaling keeps a shrinking dot centred in its slot.
            canvas.translate(translateX, y);
            float scale = scales[i];
            canvas.scale(scale, scale);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
