package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;

import app.report.ChartData;
import io.reactivex.functions.Predicate;

/** A chart is drawn only while the dashboard is shown. */
public class ReportResultAction implements Predicate<ChartData> {
    private final ClientFragment fragment;

    public ReportResultAction(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(ChartData chartData) {
        return fragment.isAdded();
    }
}
