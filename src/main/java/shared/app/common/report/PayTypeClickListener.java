package shared.app.common.report;

import android.view.View;

import com.ixsalia.agate.report.ReportFragment;

import shared.app.common.config.AppConfig;

/**
 * A pay type in the filter drawer (the view's tag is its position): it becomes the filter and the
 * report is built again.
 */
public class PayTypeClickListener implements View.OnClickListener {

    private final ReportFragment fragment;

    public PayTypeClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ReportFragment.getPayTypeAdapter(fragment).setSelectedPosition(position);
        ReportFragment.getPayTypeAdapter(fragment).notifyDataSetChanged();
        AppConfig.selectedPayType = fragment.screenIds[position];
        ReportFragment.getDrawerLayout(fragment).closeDrawer(ReportFragment.getRightDrawer(fragment));
        fragment.showMainMenu();
        ReportFragment.refreshReport(fragment);
    }
}
