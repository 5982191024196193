/*
 * Draws five coloured dots in a row that pulse while the animating flag is set and keep a fixed
 * radius otherwise. translate sets the flag and starts two 800ms animators, one for the centre dot
 * and one, in the opposite direction, for the four side dots. scale and rotate enlarge the whole
 * view by percent / 2 + 1 and stop the pulse; reset stops it and redraws. Only the centre
 * animator's listener requests redraws, so both animators share its frames.
 */
package com.ixsalia.kyanite.ui.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util.DensityUtils;
import app.touch.ViewTransformState;
import app.touch.ViewTransformerListener;

import com.ixsalia.agate.R;

public class GoogleDotView extends View implements ViewTransformerListener {
    private Paint paint;    // 画笔
    /**
     * Both scales stay 0 until their animator first updates. onDraw reads them only while
     * animating is true, so values left after a cancel are never drawn.
     */
    float centerScale;      // 最中心点缩放比例
    float sideScale;        // 两边的点缩放比例

    ValueAnimator centerAnimator;   // 中心点缩放动画
    ValueAnimator sideAnimator;     // 两边点缩放动画

    private float dotRadius;    // 每个小圆点半径
    private int dotSpacing;     // 小圆点间隔

    /**
     * onDraw derives the spacing from this count, but its switch draws only indexes 0 to 4.
     */
    private int dotCount = 5;   // 小圆点个数

    boolean animating = false;  // 是否持续执行动画

    public GoogleDotView(Context context) {
        this(context, null, 0);
    }

    /**
     * Builds the paint and both animators up front, so the transform callbacks can use them
     * without null checks.
     */
    public GoogleDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    // 初始化属性动画
    private void initAnimators() {
        // Base radius of every dot, also used whenever the pulse is off.
        dotRadius = DensityUtils.dpToPx(getContext(), 4);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(114, 114, 114));

        // 中心点缩放动画
        centerAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f, 0.8f);     // 初始 放大 还原 缩小
        centerAnimator.setDuration(800);
        centerAnimator.setInterpolator(new DecelerateInterpolator());       // 插值器

        centerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                centerScale = (Float) animator.getAnimatedValue();
                // This is the only invalidate tied to either animator, so it also redraws the side
                // dots at their new size.
                invalidate();
            }
        });

        centerAnimator.setRepeatCount(ValueAnimator.INFINITE);      // 无限次
        centerAnimator.setRepeatMode(ValueAnimator.REVERSE);        // 反转方向

        // 两边的点缩放动画
        sideAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f, 1.2f);     // 初始 缩小 还原 放大
        sideAnimator.setDuration(800);
        sideAnimator.setInterpolator(new DecelerateInterpolator());       // 插值器

        sideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Stores the value only; the redraw comes from the centre animator's listener on
                // the same frames.
                sideScale = (Float) animator.getAnimatedValue();
            }
        });

        sideAnimator.setRepeatCount(ValueAnimator.INFINITE);      // 无限次
        sideAnimator.setRepeatMode(ValueAnimator.REVERSE);        // 反转方向
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void translate(float percent, float percentInit) {
        // The flag is set before the animators start, so their first frames are drawn with the
        // scaled radii.
        animating = true;   // 此时应该开始执行动画
        centerAnimator.start();
        sideAnimator.start();
    }

    @Override
    public void scale(float percent, float scaleInit, float duration) {
        // Percent 0 gives scale 1.0, 0.5 gives 1.25 and 1 gives 1.5. The pulse is stopped only
        // while percent is below 1.
        float scale = (percent / 2) + 1;
        setScaleX(scale);
        setScaleY(scale);

        if (percent < 1) {
            // 结束动画
            animating = false;
            if (centerAnimator.isRunning()) {
                centerAnimator.cancel();
                // Redraws at base radius now that animating is false; one invalidate covers all
                // five dots.
                invalidate();
            }
            if (sideAnimator.isRunning()) {
                sideAnimator.cancel();
            }
        }
    }

    @Override
    public void rotate(float percent, float roundInit, float duration) {
        // Same size rule as scale, but the pulse stops at any percent.
        float scale = (percent / 2) + 1;
        setScaleX(scale);
        setScaleY(scale);

        animating = false;
        if (centerAnimator.isRunning()) {
            centerAnimator.cancel();
            invalidate();
        }
        if (sideAnimator.isRunning()) {
            sideAnimator.cancel();
        }
    }

    @Override
    public void addListener(ViewTransformState transformState) {
        // Reports completion at once, so there is no finishing animation to wait for.
        transformState.complete();
    }

    @Override
    public void reset() {
        animating = false;
        if (centerAnimator.isRunning()) {
            centerAnimator.cancel();
        }
        if (sideAnimator.isRunning()) {
            sideAnimator.cancel();
        }
        // Unlike scale and rotate, this always redraws, so the base-radius dots show even if
        // neither animator was running.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (centerAnimator != null) {
            // Cancelling stops frame callbacks that would keep invalidating the view after it
            // leaves the window.
            centerAnimator.cancel();
        }
        if (sideAnimator != null) {
            sideAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer math: a 300px-wide view gives 300 / 5 - 10 = 50.
        int spacing = getMeasuredWidth() / dotCount - 10;

        for (int i = 0; i < dotCount; i++) {

            if (animating) {
                // Both branches place and colour the dots the same way; only the radius differs,
                // scaled here by centerScale or sideScale.
                switch (i) {
                    case 0:
                        // 最左边的小圆点
                        paint.setAlpha(105);
                        paint.setColor(getResources().getColor(R.color.Yellow));
                        // Evaluated left to right in int: with spacing 50, spacing * 2 / 3 * 2 =
                        // 66 and spacing / 3 * 2 = 32. With dotSpacing 0 and a 300px width, the
                        // dots sit at 84, 118, 150, 182 and 216. Truncation makes the outer gap 34
                        // and the inner gap 32.
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 - dotSpacing * 2 - spacing * 2 / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius * sideScale,
                                paint);
                        break;
                    case 1:
                        // 左中的小圆点
                        paint.setAlpha(145);
                        paint.setColor(getResources().getColor(R.color.Green));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 - dotSpacing * 1 - spacing / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius * sideScale,
                                paint);
                        break;
                    case 2:
                        // 最中间圆点
                        paint.setAlpha(255);
                        paint.setColor(getResources().getColor(R.color.Blue));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2,
                                getMeasuredHeight() / 2,
                                dotRadius * centerScale,
                                paint);
                        break;
                    case 3:
                        // 右边的小圆点
                        paint.setAlpha(145);
                        paint.setColor(getResources().getColor(R.color.Orange));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 + dotSpacing * 1 + spacing / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius * sideScale,
                                paint);
                        break;
                    case 4:
                        // 最右边的小圆点
                        paint.setAlpha(105);
                        paint.setColor(getResources().getColor(R.color.Yellow));
                        // Mirrors case 0 across the centre, with the same colour resource and the
                        // offsets added instead of subtracted.
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 + dotSpacing * 2 + spacing * 2 / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius * sideScale,
                                paint);
                        break;
                }
            } else {
                // Same positions and colours as the animating branch, drawn at the base radius.
                switch (i) {
                    case 0:
                        // 最左边的小圆点
                        paint.setAlpha(105);
                        paint.setColor(getResources().getColor(R.color.Yellow));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 - dotSpacing * 2 - spacing * 2 / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius,
                                paint);
                        break;
                    case 1:
                        // 左中的小圆点
                        paint.setAlpha(145);
                        paint.setColor(getResources().getColor(R.color.Green));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 - dotSpacing * 1 - spacing / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius,
                                paint);
                        break;
                    case 2:
                        paint.setAlpha(255);
                        paint.setColor(getResources().getColor(R.color.Blue));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2,
                                getMeasuredHeight() / 2,
                                dotRadius,
                                paint);
                        break;
                    case 3:
                        // 右边的小圆点
                        paint.setAlpha(145);
                        paint.setColor(getResources().getColor(R.color.Orange));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 + dotSpacing * 1 + spacing / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius,
                                paint);
                        break;
                    case 4:
                        // 最右边的小圆点
                        paint.setAlpha(105);
                        paint.setColor(getResources().getColor(R.color.Yellow));
                        canvas.drawCircle(
                                getMeasuredWidth() / 2 + dotSpacing * 2 + spacing * 2 / 3 * 2,
                                getMeasuredHeight() / 2,
                                dotRadius,
                                paint);
                        break;
                }
            }
        }
    }
}
