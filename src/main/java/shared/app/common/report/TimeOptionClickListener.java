package shared.app.common.report;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.ReportFragment;

import java.util.Calendar;

import app.util.StringUtils;
import shared.app.common.config.AppConfig;

/**
 * A quick range of the time popup (today, yesterday, this week, this month, in business days
 * from AppConfig.dayStartTime): the page shows its name and syncs it.
 */
public class TimeOptionClickListener implements View.OnClickListener {

    static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private final ReportFragment fragment;

    public TimeOptionClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        Calendar start = businessDayStart(now);
        long end = now;
        int id = v.getId();
        if (id == R.id.yesterday) {
            end = start.getTimeInMillis();
            start.add(Calendar.DAY_OF_MONTH, -1);
        } else if (id == R.id.week) {
            while (start.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                start.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else if (id == R.id.month) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        ReportFragment.getTimeText(fragment).setText(((TextView) v).getText());
        ReportFragment.getTimePopup(fragment).dismiss();
        ReportFragment.setDefaultRange(fragment, false);
        ReportFragment.syncReport(fragment, start.getTimeInMillis(), end);
    }

    /**
     * The start of the business day that time falls in.
     */
    static Calendar businessDayStart(long time) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(time);
        start.set(Calendar.HOUR_OF_DAY, StringUtils.parseInt(AppConfig.dayStartTime[0]));
        start.set(Calendar.MINUTE, StringUtils.parseInt(AppConfig.dayStartTime[1]));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (start.getTimeInMillis() > time) {
            start.add(Calendar.DAY_OF_MONTH, -1);
        }
        return start;
    }
}
