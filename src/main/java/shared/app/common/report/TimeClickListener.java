package shared.app.common.report;

import android.view.View;

import com.ixsalia.agate.report.ReportFragment;

/**
 * "Custom" in the time popup: opens the date range picker.
 */
public class TimeClickListener implements View.OnClickListener {

    private final ReportFragment fragment;

    public TimeClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReportFragment.showDatePicker(fragment);
    }
}
