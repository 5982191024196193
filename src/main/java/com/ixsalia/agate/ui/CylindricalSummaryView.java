/*
 * Draws a horizontal pill-shaped bar split into coloured segments whose widths are proportional to
 * the values given to setData. setData stores the values and colours, makes each value
 * non-negative, sums them and asks for a redraw. onDraw skips all of its own drawing until colours
 * are set. Segments are painted as rectangles across the full bounds. A bitmap filled with the
 * background colour, with a pill-shaped hole cleared in it, is then laid over them, so the
 * segments show only inside the rounded shape.
 */
package com.ixsalia.agate.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CylindricalSummaryView extends View {
    private double[] values;
    private int[] colors;
    private double total;
    private int backgroundColor;

    public CylindricalSummaryView(Context context) {
        super(context);
    }

    public CylindricalSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CylindricalSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 配置必要数据, 包括每段数据, 颜色数组, 背景颜色
     * @param values
     * @param colors
     * @param bgcolor
     */
    public void setData(double[] values, int[] colors, int bgcolor) {
        // The caller's array is kept by reference and changed in place: negative entries are
        // flipped to their absolute value, so every segment width is non-negative.
        this.values = values;
        this.colors = colors;
        this.backgroundColor = bgcolor;
        total = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < 0) {
                values[i] = -values[i];
            }
            total += values[i];
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors != null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // Half the height is the radius of the end caps, so the rounded ends are semicircles
            // that fit the view's height exactly.
            int radius = height / 2;

            // The two end circles and the rectangle between their centres together form the pill
            // outline.
            Path pillPath = new Path();
            pillPath.addCircle(radius, radius, radius, Path.Direction.CW);
            pillPath.addRect(new RectF(radius, 0, width - radius, radius * 2), Path.Direction.CW);
            pillPath.addCircle(width - radius, radius, radius, Path.Direction.CW);

            Paint p = new Paint();
            RectF mRectF = new RectF(0, 0, 0, height); // 绘制分段的矩阵
            int last = 0;
            for (int i = 0; i < values.length; i++) {
                p.setColor(colors[i % colors.length]);
                // Each width is cut to an int, so the last segment is stretched to the full width
                // to absorb rounding. For example, width 100 and values 1,1,1 give edges at 33,
                // then 66, then 100.
                int current = (int) (width / total * values[i]); // 计算每段的尺寸
                if (i == values.length - 1) {
                    current = width;
                } else {
                    current += last;
                }
                mRectF.left = last;
                mRectF.right = current;
                canvas.drawRect(mRectF, p);
                last = current;
            }
            // The overlay is rebuilt on every draw. It is filled with the background colour, and
            // then CLEAR mode with anti-aliasing punches out the pill shape, so its edges are
            // smooth.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmap);
            temp.drawColor(backgroundColor);
            p.setAntiAlias(true);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            temp.drawPath(pillPath, p);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }

}
