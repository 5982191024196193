package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReport;

import java.util.List;

import io.reactivex.functions.Predicate;

/** Only a whole week (seven days, today last) is charted. */
public class ChartCellsFilter implements Predicate<List<MemberReport.Item>> {
    private final VipReportFragment fragment;

    public ChartCellsFilter(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(List<MemberReport.Item> days) {
        return days.size() >= 7;
    }
}
