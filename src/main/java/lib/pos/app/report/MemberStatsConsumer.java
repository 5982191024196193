package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReport;

import io.reactivex.functions.Consumer;

/** Shows the counts of active, rarely coming and lost members. */
public class MemberStatsConsumer implements Consumer<MemberReport.Totals> {
    private final VipReportFragment fragment;

    public MemberStatsConsumer(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(MemberReport.Totals totals) {
        fragment.updateLabelStats(totals);
    }
}
