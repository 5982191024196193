package shared.app.common.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.entity.TurnoverSummary;
import com.ixsalia.agate.report.TurnoverDetailsFragment;
import com.ixsalia.agate.util.MoneyFormat;

import shared.app.common.report.page.Report;

/**
 * The turnover of the range: the total of each category (turnover, pay types, discounts,
 * returns, member recharges, member consumption, cashiers); a category opens its details.
 */
public class TurnoverReport extends Report {

    static final int CATEGORIES = 7;
    private boolean empty;

    public TurnoverReport(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.report_turnover_page, parent, false);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.llTurnoverItems);
        String symbol = activity.getString(R.string.cash_symbol);
        ReportDatabase database = new ReportDatabase(activity);
        empty = true;
        for (int i = 0; i < CATEGORIES; i++) {
            TurnoverSummary summary = summary(database, i);
            empty &= summary.items.isEmpty();
            View row = activity.getLayoutInflater().inflate(R.layout.report_turnover_details_item, rows, false);
            ((TextView) row.findViewById(R.id.tvLable)).setText(TurnoverSummary.getTypeName(activity, i));
            ((TextView) row.findViewById(R.id.tvAmount)).setText(MoneyFormat.format(summary.totalAmount, symbol));
            final int type = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, TurnoverDetailsFragment.class).putExtra("nTurnoverItemType", type));
                }
            });
            rows.addView(row);
        }
        database.close();
        ((TextView) view.findViewById(R.id.tvReportTitle)).setText(activity.getString(R.string.turnover));
        return view;
    }

    @Override
    public boolean isEmpty() {
        return empty;
    }

    private static TurnoverSummary summary(ReportDatabase database, int type) {
        switch (type) {
            case 0:
                return database.getTurnoverSummary();
            case 1:
                return database.getPayTypeSummary();
            case 2:
                return database.getDiscountSummary();
            case 3:
                return database.getReturnSummary();
            case 4:
                return database.getVipRechargeSummary();
            case 5:
                return database.getVipConsumeSummary();
            default:
                return database.getShiftSummary();
        }
    }
}
