package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;
import com.ixsalia.ui.ChartView;

/** A day picked on the chart shows its member figures. */
public class ChartValueChangeCallback implements ChartView.OnValueChangeCallBack {
    private final VipReportFragment fragment;

    public ChartValueChangeCallback(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(int index) {
        fragment.updateStats(index);
    }
}
