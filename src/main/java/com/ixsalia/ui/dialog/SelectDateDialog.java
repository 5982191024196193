/*
 * Dialog for picking a date range and handing it to a DateRangeCallback. It opens with the first
 * day of the current month as the start and the present moment as the end. Tapping either label
 * opens a DateTimeDialog whose listener first checks the chosen day against the other bound and
 * then stores it. Start picks are set to midnight and end picks to 23:59:59, and each value is
 * kept both in a long field and in the label's tag. The right button passes the two fields to the
 * callback without dismissing the dialog.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.res.R;
import com.ixsalia.util.DateFormatter;
import com.ixsalia.util.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期范围
 *
 */
public class SelectDateDialog extends DialogRoot {

    private DateRangeCallback mCallback;

    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView sure;
    /**
     * Millisecond bounds of the range; these fields, not the view tags, are what the confirm
     * button reports.
     */
    private long nStartTime = 0;
    private long nEndTime = 0;
    private View cancel;
    private Context mContext;

    public SelectDateDialog(Context context) {
        super(context, R.layout.dialog_select_date);
        mContext = context;
        getViews();
        getListeners();
    }

    private void getViews() {
        tv_start_time = mView.findViewById(R.id.tv_start_time);
        tv_end_time = mView.findViewById(R.id.tv_end_time);
        sure = mView.findViewById(R.id.sure);
        cancel = mView.findViewById(R.id.cancel);
        SimpleDateFormat sdf = new SimpleDateFormat(mContext.getString(R.string.pos_en_SimpleDateFormatDay));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // Only the day of month is reset, so the initial start keeps the current clock time rather
        // than midnight, unlike later picks.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        tv_start_time.setText(sdf.format(date));
        tv_start_time.setTag(date.getTime());
        nStartTime = date.getTime();
        date = new Date();
        tv_end_time.setText(sdf.format(date));
        tv_end_time.setTag(date.getTime());
        nEndTime = date.getTime();
    }

    public void setRightButtonText(String str1) {
        sure.setText(str1);
    }

    private void getListeners() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallback must be set through setCallback before this button is pressed; the
                // dialog stays open after the callback runs.
                mCallback.onDateRangeSelected(nStartTime, nEndTime);
            }
        });

        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeDialog dialog = new DateTimeDialog(mContext, RootApplication.getApplication().getResources().getString(R.string.pos_simple_date));
                dialog.setOnSelectDateTimeListener(new DateTimeDialog.OnSelectDateTimeListener() {
                    @Override
                    public boolean onSelectDateTime(TextView v, String format, long time) {
                        Time t = new Time();
                        t.set(time);
                        // The picked day is cut to 00:00:00 before comparing, so a start on the
                        // same day as the end always passes the first check.
                        long beginTime = DateFormatter.toMillis(t.year, t.month, t.monthDay, 0, 0, 0);
                        Log.e("start_onBefore", beginTime + "");
                        Log.e("start_onBefore", nEndTime + "");
                        if (beginTime > nEndTime) {
                            MoneyUtils.showToast(R.string.pos_report_todate_check);
                            return true;
                        } else if ((nEndTime - beginTime) / 1000 > 365 * 24 * 3600) {
                            MoneyUtils.showToast(R.string.time_span_cannt_be_more_than_one_year);
                            return true;
                        }

                        // Returning false accepts the pick; each rejected case shows a toast and
                        // returns true.
                        return false;
                    }

                    @Override
                    public void onDateTimeSelected(TextView v, String format, long time) {
                        Time t = new Time();
                        t.set(time);
                        long selectTime = DateFormatter.toMillis(t.year, t.month, t.monthDay, 0, 0, 0);
                        // Stores the midnight value rather than the raw time the picker supplied,
                        // together with the formatted label.
                        setStartDateToView(format, selectTime);
                        Log.e("start_onAfter", selectTime + "");
                    }
                });
                dialog.show(tv_start_time);
            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeDialog dialog = new DateTimeDialog(mContext, RootApplication.getApplication().getResources().getString(R.string.pos_simple_date));
                dialog.setOnSelectDateTimeListener(new DateTimeDialog.OnSelectDateTimeListener() {
                    @Override
                    public boolean onSelectDateTime(TextView v, String format, long time) {
                        Time t = new Time();
                        t.set(time);
                        // End picks are moved to the last second of the day, so a range ending
                        // today covers all of today.
                        long endTime = DateFormatter.toMillis(t.year, t.month, t.monthDay, 23, 59, 59);
                        Log.e("end_onBefore", endTime + "");
                        Log.e("end_onBefore", nStartTime + "");
                        // Because the end is 23:59:59, picking the same day as the start is
                        // accepted.
                        if (endTime < nStartTime) {
                            MoneyUtils.showToast(R.string.pos_report_todate_check);
                            return true;
                        } else {
                            Log.e("time", (endTime - nStartTime) + "");
                            Log.e("time", (365 * 24 * 3600) * 1000 + "");

                            if ((endTime - nStartTime) / 1000 > (365 * 24 * 3600)) {
                                MoneyUtils.showToast(R.string.time_span_cannt_be_more_than_one_year);
                                return true;
                            }
                        }

                        return false;
                    }

                    @Override
                    public void onDateTimeSelected(TextView v, String format, long time) {
                        Time t = new Time();
                        t.set(time);
                        long endTime = DateFormatter.toMillis(t.year, t.month, t.monthDay, 23, 59, 59);
                        setEndDateToView(format, endTime);
                        Log.e("end_onAfter", endTime + "");
                    }
                });
                dialog.show(tv_end_time);
            }
        });
    }

    /**
     * Field and tag are updated together so the label, its tag and the value sent to the callback
     * stay consistent.
     */
    private void setStartDateToView(String date, long time) {
        nStartTime = time;
        tv_start_time.setText(date);
        tv_start_time.setTag(time);
    }

    private void setEndDateToView(String date, long time) {
        nEndTime = time;
        tv_end_time.setText(date);
        tv_end_time.setTag(time);
    }

    public void setCallback(DateRangeCallback callback) {
        this.mCallback = callback;
    }

    public interface DateRangeCallback {
        void onDateRangeSelected(long startTime, long endTime);
    }
}
