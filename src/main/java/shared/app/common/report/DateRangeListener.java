package shared.app.common.report;

import android.view.View;

import com.ixsalia.agate.report.ReportFragment;

/**
 * Opens the time popup under the view clicked.
 */
public class DateRangeListener implements View.OnClickListener {

    private final ReportFragment fragment;

    public DateRangeListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReportFragment.showTimePopup(fragment, v);
    }
}
