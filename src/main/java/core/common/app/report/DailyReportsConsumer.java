package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;

import java.util.List;

import core.common.model.DailyReport;
import io.reactivex.functions.Consumer;

/** A loaded week shows today's figures. */
public class DailyReportsConsumer implements Consumer<List<DailyReport>> {
    private final ClientFragment fragment;

    public DailyReportsConsumer(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<DailyReport> days) {
        fragment.updateReportByDay(6);
    }
}
