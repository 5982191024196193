/*
 * A 24-hour hour/minute picker dialog tied to a TextView. show() parses the TextView's text with
 * the given SimpleDateFormat pattern to preset the picker. The OK button reads the picker, lets
 * the listener veto through onBeforeSelectDateTime, and otherwise cancels the dialog and reports
 * the time. show(TextView) retargets the dialog to another TextView before showing.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.resources.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeDialog extends DimmedDialog {
    private Context mContext;
    private View btnOk;
    private TextView dateTime;
    private TimePicker timePicker;
    private String format;

    private OnSelectDateTimeListener onSelectDateTimeListener;

    /**
     * With no target TextView, show(TextView) must be used, since show() reads the target's text.
     */
    public TimeDialog(Context context, String format) {
        this(context,null, format);
    }

    public TimeDialog(Context context, TextView dateTime, String format) {
        super(context);
        this.mContext = context;
        this.dateTime = dateTime;
        this.format = format;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_layout, null);

        timePicker = (TimePicker) view.findViewById(R.id.time_picker);

        timePicker.setIs24HourView(true);

        btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus makes the picker commit a value still being typed, so the hour
                // and minute read next are current.
                timePicker.clearFocus();
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                // A listener returning true keeps the dialog open and skips onSelectDateTime.
                if (onSelectDateTimeListener != null && onSelectDateTimeListener.onBeforeSelectDateTime(dateTime, hour, minute)) {
                } else {
                    // The dialog is cancelled before onSelectDateTime is reported.
                    TimeDialog.this.cancel();
                    if (onSelectDateTimeListener != null) {
                        onSelectDateTimeListener.onSelectDateTime(dateTime, hour, minute);
                    }
                }
            }
        });
        setContentView(view);
    }

    public void setOnSelectDateTimeListener(OnSelectDateTimeListener onSelectDateTimeListener) {
        this.onSelectDateTimeListener = onSelectDateTimeListener;
    }

    @Override
    public void show() {
        String dateString = dateTime.getText().toString();
        // With the pattern "HH:mm", the text "09:30" presets the picker to 9 and 30. If parsing
        // fails, the stack trace is printed and date stays null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateFormat.parse(dateString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解析失败时保留选择器当前的时间
        if (date != null) {
            timePicker.setCurrentHour(date.getHours());
            timePicker.setCurrentMinute(date.getMinutes());
        }

        super.show();
    }


    public void show(TextView target) {
        dateTime = target;
        show();
    }

    public interface OnSelectDateTimeListener {
        boolean onBeforeSelectDateTime(TextView dateTime, int hour, int minute);

        void onSelectDateTime(TextView dateTime, int hour, int minute);
    }

}
