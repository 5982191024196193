/*
 * A DateTimeDialog variant that hides the inherited time picker in both show overloads. Only the
 * remaining date fields are visible when it opens.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class YearAndMonthDateTimeDialog extends DateTimeDialog {
    public YearAndMonthDateTimeDialog(Context context, TextView dateTime, String format) {
        super(context, dateTime, format);
    }

    public YearAndMonthDateTimeDialog(Context context, String format) {
        super(context, format);
    }

    @Override
    public void show() {
        // The picker is hidden before the superclass shows the dialog, so it never appears.
        timePicker.setVisibility(View.GONE);
        super.show();
    }

    @Override
    public void show(TextView target) {
        timePicker.setVisibility(View.GONE);
        super.show(target);
    }
}
