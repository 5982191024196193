package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;
import com.ixsalia.ui.ChartView;

/** A day picked on the chart shows its figures. */
public class ChartValueChangeCallback implements ChartView.OnValueChangeCallBack {
    private final ClientFragment fragment;

    public ChartValueChangeCallback(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(int index) {
        fragment.updateReportByDay(index);
    }
}
