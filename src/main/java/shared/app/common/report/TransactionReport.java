package shared.app.common.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.TransactionDetails;
import com.ixsalia.agate.report.adapter.TransactionAdapter;

import shared.app.common.report.page.Report;

/**
 * The orders of the range, newest first; a row opens the order's details.
 */
public class TransactionReport extends Report {

    public TransactionReport(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup parent) {
        View.OnClickListener openOrder = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TransactionDetails.class).putExtra("sOrder", (String) v.getTag()));
            }
        };
        return listView(parent, activity.getString(R.string.pos_transaction_report),
                new TransactionAdapter(activity, new Bundle(), openOrder));
    }
}
