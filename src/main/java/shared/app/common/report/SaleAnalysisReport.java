package shared.app.common.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.adapter.SalesAnalysisAdapter;

import shared.app.common.report.page.Report;

/**
 * Sales, orders and guests by day in the range, with their averages.
 */
public class SaleAnalysisReport extends Report {

    public SaleAnalysisReport(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup parent) {
        return listView(parent, activity.getString(R.string.operation_analysis), new SalesAnalysisAdapter(activity, new Bundle()));
    }
}
