package shared.app.common.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.adapter.SalesRankAdapter;

import shared.app.common.report.page.Report;

/**
 * The products that sold best in the range, by amount.
 */
public class SaleRankReport extends Report {

    public SaleRankReport(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup parent) {
        Bundle bundle = new Bundle();
        bundle.putByte("table", (byte) 0);
        bundle.putByte("order", (byte) 2);
        return listView(parent, activity.getString(R.string.sales_rankings), new SalesRankAdapter(activity, bundle));
    }
}
