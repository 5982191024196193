package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReport;

import io.reactivex.functions.Predicate;

/** Member counts are shown once loaded, while the dashboard is shown. */
public class MemberStatsFilter implements Predicate<MemberReport.Totals> {
    private final VipReportFragment fragment;

    public MemberStatsFilter(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(MemberReport.Totals totals) {
        return totals != MemberReport.Totals.EMPTY && fragment.isAdded();
    }
}
