package com.ixsalia.uimodule.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line chart of one week: the x labels (dates), the reference values drawn as horizontal lines
 * (their lowest and highest give the vertical range) and one value per date. Touching the chart
 * selects the nearest point and reports it to the listener as the finger goes down, moves and
 * goes up; the last point is selected until then.
 */
public class ChartView extends View {

    public interface OnPointListener {
        void onPointDown(String label, String value, int index);

        void onPointMove(String label, String value, int index);

        void onPointUp(String label, String value, int index);
    }

    private String[] labels = new String[0];
    private String[] axisValues = new String[0];
    private String[] values = new String[0];
    private int selected = -1;
    private OnPointListener listener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.rgb(255, 128, 0));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        pointPaint.setColor(Color.rgb(255, 128, 0));
    }

    public void setData(String[] labels, String[] axisValues, String[] values) {
        this.labels = labels;
        this.axisValues = axisValues;
        this.values = values;
        selected = values.length - 1;
        invalidate();
    }

    public void setOnPointListener(OnPointListener listener) {
        this.listener = listener;
    }


    private static double parse(String s) {
        try {
            double v = Double.parseDouble(s);
            return Double.isNaN(v) ? 0 : v;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private float left() {
        return textPaint.getTextSize() * 4;
    }

    private float pointX(int index) {
        float width = getWidth() - left() - getPaddingRight();
        return values.length < 2 ? left() + width / 2 : left() + width * index / (values.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.length == 0) {
            return;
        }
        double min = 0;
        double max = 0;
        for (int i = 0; i < axisValues.length; i++) {
            double v = parse(axisValues[i]);
            min = i == 0 ? v : Math.min(min, v);
            max = i == 0 ? v : Math.max(max, v);
        }
        float top = getPaddingTop() + textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 2;
        double range = max > min ? max - min : 1;
        for (String axisValue : axisValues) {
            float y = (float) (bottom - (parse(axisValue) - min) / range * (bottom - top));
            canvas.drawLine(left(), y, getWidth() - getPaddingRight(), y, gridPaint);
            canvas.drawText(axisValue, getPaddingLeft(), y, textPaint);
        }
        Path path = new Path();
        for (int i = 0; i < values.length; i++) {
            float x = pointX(i);
            float y = (float) (bottom - (parse(values[i]) - min) / range * (bottom - top));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, (i == selected ? 4 : 2) * getResources().getDisplayMetrics().density, pointPaint);
            if (i < labels.length) {
                canvas.drawText(labels[i], x - textPaint.measureText(labels[i]) / 2,
                        getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.length == 0) {
            return false;
        }
        int index = 0;
        for (int i = 1; i < values.length; i++) {
            if (Math.abs(pointX(i) - event.getX()) < Math.abs(pointX(index) - event.getX())) {
                index = i;
            }
        }
        selected = index;
        invalidate();
        String label = index < labels.length ? labels[index] : "";
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onPointDown(label, values[index], index);
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onPointMove(label, values[index], index);
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onPointUp(label, values[index], index);
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
