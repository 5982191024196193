package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;

import java.util.List;

import core.common.model.DailyReport;
import io.reactivex.functions.Predicate;

/** Only a whole week (seven days, today last) is shown. */
public class DailyReportsAction implements Predicate<List<DailyReport>> {
    private final ClientFragment fragment;

    public DailyReportsAction(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(List<DailyReport> days) {
        return days.size() >= 7;
    }
}
