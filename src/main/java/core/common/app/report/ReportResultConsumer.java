package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;

import app.report.ChartData;
import io.reactivex.functions.Consumer;

/** Draws the week's sales on the chart. */
public class ReportResultConsumer implements Consumer<ChartData> {
    private final ClientFragment fragment;

    public ReportResultConsumer(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ChartData chartData) {
        fragment.chartView.setData(chartData.getDates(), chartData.getCounts());
    }
}
