package shared.app.common.report;

import android.view.View;

import com.ixsalia.agate.report.ReportFragment;

import shared.app.common.config.AppConfig;

/**
 * An employee in the filter drawer (the view's tag is its position, 0 for all): the reports show
 * that employee's business only.
 */
public class EmployeeClickListener implements View.OnClickListener {

    private final ReportFragment fragment;

    public EmployeeClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ReportFragment.getEmployeeAdapter(fragment).setSelectedPosition(position);
        ReportFragment.getEmployeeAdapter(fragment).notifyDataSetChanged();
        AppConfig.selectedEmployeeId = fragment.employeeIds.get(position);
        ReportFragment.getDrawerLayout(fragment).closeDrawer(ReportFragment.getRightDrawer(fragment));
        fragment.showMainMenu();
        ReportFragment.refreshReport(fragment);
    }
}
