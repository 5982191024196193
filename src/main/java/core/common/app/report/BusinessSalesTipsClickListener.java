package core.common.app.report;

import android.view.View;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.ClientFragment;

/** Explains the business sales figure next to its label. */
public class BusinessSalesTipsClickListener implements View.OnClickListener {
    private final ClientFragment fragment;

    public BusinessSalesTipsClickListener(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showHintPopup(fragment.businessSalesLabel, fragment.getString(R.string.business_sales_tips));
    }
}
