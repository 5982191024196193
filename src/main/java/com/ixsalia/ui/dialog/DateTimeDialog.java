/*
 * Dialog with a date picker and a 24-hour time picker. It starts from the epoch milliseconds
 * stored as the target TextView's tag, and on OK it writes both formatted text and milliseconds
 * back to that view. One Time instance carries values both ways: show() fills the pickers from it,
 * and the OK handler fills it from the pickers. An optional listener can take over the write-back,
 * or just be told after it. show() reads the target view, so one must come from the constructor or
 * from show(TextView) first.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.resource.R;

public class DateTimeDialog extends DimmedDialog {
	/**
	 * A strftime-style pattern passed to Time.format, such as "%H:%M".
	 */
	private String format;
	private TextView dateTime;
	private Context mContext;
    private DatePicker datePicker;
    protected TimePicker timePicker;
    private View btnOk, btnCancel;
    /**
     * Shared by show() and the OK click. Its zone is the device default, so milliseconds are read
     * and written in local time.
     */
    private Time time;
    private OnSelectDateTimeListener onSelectDateTimeListener;

    /**
     * Hides only the date picker. Its day, month and year still come from the tag in show() and
     * are still written back on OK.
     */
    private boolean hideDate = false;

    public void setFormat(String format) {
        this.format = format;
    }

    public DateTimeDialog(Context context, String format) {
		this(context, null, format);
	}

	public DateTimeDialog(Context context, TextView dateTime, String format) {
		super(context);
		this.mContext = context;
		this.dateTime = dateTime;
		this.format = format;
		init();
	}

    private void init() {
        View content = LayoutInflater.from(mContext).inflate(R.layout.date_time_layout, null);
        datePicker = (DatePicker) content.findViewById(R.id.date_picker);
        timePicker = (TimePicker) content.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        time = new Time();
        btnOk = content.findViewById(R.id.btn_ok);
        btnCancel = content.findViewById(R.id.btn_cancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.ixsalia.db.multidatabase.core.MultiDatabaseManager.checkState();
                //提交输入框中尚未确认的值
                datePicker.clearFocus();
                timePicker.clearFocus();
                // Seconds are forced to zero, so two picks in the same minute give the same
                // milliseconds. DatePicker months are 0-based, which is what Time expects in this
                // argument.
                time.set(0, timePicker.getCurrentMinute(), timePicker.getCurrentHour(), datePicker.getDayOfMonth(), datePicker.getMonth(),
                        datePicker.getYear());
                long milliseconds = time.normalize(false);
                String formatStr = time.format(format);
                // A listener that returns true keeps the dialog open and skips the text, the tag
                // and onDateTimeSelected. False, or no listener, writes text and tag, closes the
                // dialog, then notifies.
                if (onSelectDateTimeListener == null || !onSelectDateTimeListener.onSelectDateTime(dateTime, formatStr, milliseconds)) {
                    dateTime.setText(formatStr);
                    dateTime.setTag(milliseconds);
                    cancel();
                    if (onSelectDateTimeListener != null) {
                        onSelectDateTimeListener.onDateTimeSelected(dateTime, formatStr, milliseconds);
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        setContentView(content);
    }

    public void setOnSelectDateTimeListener(OnSelectDateTimeListener onSelectDateTimeListener) {
        this.onSelectDateTimeListener = onSelectDateTimeListener;
    }

	@Override
    public void show() {
        Object tag = dateTime.getTag();
        // The tag is read through its string form, so the Long set on OK or any numeric string
        // works. No tag means 0, the epoch shown in local time.
        Long milliseconds = tag == null ? null : Long.parseLong(String.valueOf(tag));
        if (milliseconds == null) {
            milliseconds = 0L;
        }
        time.set(milliseconds);

        if (hideDate) {
            datePicker.setVisibility(View.GONE);
        } else {
            datePicker.setVisibility(View.VISIBLE);
        }

        datePicker.updateDate(time.year, time.month, time.monthDay);
        timePicker.setCurrentHour(time.hour);
        timePicker.setCurrentMinute(time.minute);
        super.show();
	}

    public void show(TextView dateTime) {
        this.dateTime = dateTime;
        show();
    }

    public void setHideDate(boolean hideDate) {
        this.hideDate = hideDate;
    }

   /**
    * onSelectDateTime is asked first and may veto the default write-back. onDateTimeSelected runs
    * only after the text and tag are set and the dialog is closed.
    */
   public interface OnSelectDateTimeListener {
        /**
         * 日期选择后，默认会设置默认值，如果需要自己处理，可以在此回调接口中完成，当返回true时，不再设置默认值
         *
         * @param dateTimeText  日期文本
         * @param formattedText 格式化文本
         * @param milliseconds long日期
         * @return true，不再设置默认值，否则，设置默认日期
         */
         boolean onSelectDateTime(TextView dateTimeText, String formattedText, long milliseconds);

         void onDateTimeSelected(TextView dateTime, String dateTimeText, long milliseconds);
    }

}
