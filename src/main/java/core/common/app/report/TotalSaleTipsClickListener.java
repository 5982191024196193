package core.common.app.report;

import android.view.View;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.ClientFragment;

/** Explains the total sales figure next to its label. */
public class TotalSaleTipsClickListener implements View.OnClickListener {
    private final ClientFragment fragment;

    public TotalSaleTipsClickListener(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showHintPopup(fragment.totalSaleLabel, fragment.getString(R.string.total_sales_tips));
    }
}
