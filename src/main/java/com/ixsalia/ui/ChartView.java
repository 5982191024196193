package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line chart of a few labelled values (a week of daily figures): one point per value, the
 * labels under them. A tap selects the nearest point and tells the callback its index.
 */
public class ChartView extends View {

    /** Told the index of the point the user selected. */
    public interface OnValueChangeCallBack {
        void onValueChange(int index);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] labels = new String[0];
    private double[] values = new double[0];
    private int selectedIndex = -1;
    private OnValueChangeCallBack callBack;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.rgb(0xff, 0x8a, 0x00));
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.rgb(0xff, 0x8a, 0x00));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the values (numbers as text) over their labels; the last point is selected.
     */
    public void setData(String[] labels, String[] values) {
        this.labels = labels;
        this.values = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            try {
                this.values[i] = Double.parseDouble(values[i]);
            } catch (NumberFormatException e) {
                this.values[i] = 0;
            }
        }
        selectedIndex = values.length - 1;
        invalidate();
    }

    public void setOnValueChangeCallBack(OnValueChangeCallBack callBack) {
        this.callBack = callBack;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private float xOf(int index) {
        float step = getWidth() / (float) Math.max(values.length, 1);
        return step * index + step / 2;
    }

    private float yOf(double value, double max, double min) {
        float top = getPaddingTop() + textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - 2 * textPaint.getTextSize();
        double range = max - min == 0 ? 1 : max - min;
        return (float) (bottom - (value - min) / range * (bottom - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.length == 0) {
            return;
        }
        double max = values[0];
        double min = values[0];
        for (double value : values) {
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        float radius = linePaint.getStrokeWidth() * 2;
        for (int i = 0; i < values.length; i++) {
            float x = xOf(i);
            float y = yOf(values[i], max, min);
            if (i > 0) {
                canvas.drawLine(xOf(i - 1), yOf(values[i - 1], max, min), x, y, linePaint);
            }
            canvas.drawCircle(x, y, i == selectedIndex ? radius * 2 : radius, pointPaint);
            if (i < labels.length) {
                canvas.drawText(labels[i], x, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) values.length));
            index = Math.max(0, Math.min(values.length - 1, index));
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (callBack != null) {
                    callBack.onValueChange(index);
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
