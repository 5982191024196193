package shared.app.common.report;

import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.ReportFragment;

import java.util.Calendar;

/**
 * Confirms the date range picker: from the business day of the first date to the end of the
 * business day of the second (or now, for today); a second date before the first is refused.
 */
public class ConfirmClickListener implements View.OnClickListener {

    private final ReportFragment fragment;
    private final DatePicker startPicker;
    private final DatePicker endPicker;

    public ConfirmClickListener(ReportFragment fragment, DatePicker startPicker, DatePicker endPicker) {
        this.fragment = fragment;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
    }

    @Override
    public void onClick(View v) {
        Calendar start = dayOf(startPicker);
        Calendar end = dayOf(endPicker);
        if (end.before(start)) {
            Toast.makeText(v.getContext(), R.string.pos_report_todate_check, Toast.LENGTH_SHORT).show();
            return;
        }
        String text = String.format("%tF ~ %tF", start, end);
        end.add(Calendar.DAY_OF_MONTH, 1);
        long endTime = Math.min(end.getTimeInMillis(), System.currentTimeMillis());
        ReportFragment.getDatePickerDialog(fragment).dismiss();
        ReportFragment.getTimeText(fragment).setText(text);
        ReportFragment.setDefaultRange(fragment, false);
        ReportFragment.syncReport(fragment, start.getTimeInMillis(), endTime);
    }

    private static Calendar dayOf(DatePicker picker) {
        Calendar day = TimeOptionClickListener.businessDayStart(System.currentTimeMillis());
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return day;
    }
}
