/*
 * Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker, not served by the registry):
 * a date picker made of three wheels (year, month 1-12, day), here Android NumberPickers, that
 * reports each date the user turns to and returns the selected date.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final NumberPicker mPickerYear;
    private final NumberPicker mPickerMonth;
    private final NumberPicker mPickerDay;
    private OnDateSelectedListener mListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        mPickerYear = addPicker(1000, 3000, now.get(Calendar.YEAR));
        mPickerMonth = addPicker(1, 12, now.get(Calendar.MONTH) + 1);
        mPickerDay = addPicker(1, 31, now.get(Calendar.DAY_OF_MONTH));
        updateDays();
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker changed, int oldVal, int newVal) {
                if (changed != mPickerDay) {
                    updateDays();
                }
                if (mListener != null) {
                    mListener.onDateSelected(WheelDatePicker.this, getCurrentDate());
                }
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** The day wheel ends at the last day of the selected month; a later day moves back to it. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickerYear.getValue(), mPickerMonth.getValue() - 1, 1);
        mPickerDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** month is 1-12. */
    public void setYearAndMonth(int year, int month) {
        select(mPickerYear, year);
        select(mPickerMonth, month);
        updateDays();
    }

    public void setSelectedDay(int day) {
        select(mPickerDay, day);
    }

    /** A value outside the wheel selects its nearest end (NumberPicker itself would wrap it round). */
    private static void select(NumberPicker picker, int value) {
        picker.setValue(Math.max(picker.getMinValue(), Math.min(value, picker.getMaxValue())));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /** The selected date at 00:00 local time. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickerYear.getValue(), mPickerMonth.getValue() - 1, mPickerDay.getValue());
        return calendar.getTime();
    }
}
