package shared.app.common.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.adapter.SalesPeriodAdapter;

import shared.app.common.report.page.Report;

/**
 * Sales by day and hour in the range.
 */
public class SalePeriodReport extends Report {

    public SalePeriodReport(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup parent) {
        return listView(parent, activity.getString(R.string.time_sales), new SalesPeriodAdapter(activity, new Bundle()));
    }
}
