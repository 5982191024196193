package shared.app.common.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.adapter.TaxAdapter;
import com.ixsalia.agate.util.MoneyFormat;

import shared.app.common.report.page.Report;

/**
 * The taxes charged in the range, under their total.
 */
public class TaxReport extends Report {

    private double totalTax;
    private TaxAdapter adapter;

    public TaxReport(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup parent) {
        adapter = new TaxAdapter(activity, new Bundle(), new TaxAdapter.TotalAmountCallback() {
            @Override
            public void onTotalAmount(double totalAmount) {
                totalTax = totalAmount;
            }
        });
        return listView(parent, activity.getString(R.string.pos_all_tax_amount) + " "
                + MoneyFormat.format(totalTax, activity.getString(R.string.cash_symbol)), adapter);
    }

    /**
     * The first row is the header.
     */
    @Override
    public boolean isEmpty() {
        return adapter.getCount() <= 1;
    }
}
