package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReport;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Charts the week's new members and shows today's figures. */
public class ChartCellsConsumer implements Consumer<List<MemberReport.Item>> {
    private final VipReportFragment fragment;

    public ChartCellsConsumer(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<MemberReport.Item> days) {
        String[] dates = new String[days.size()];
        String[] counts = new String[days.size()];
        for (int i = 0; i < days.size(); i++) {
            dates[i] = days.get(i).getDisplayDate();
            counts[i] = String.valueOf(days.get(i).getOrders());
        }
        fragment.chartView.setData(dates, counts);
        fragment.updateStats(6);
    }
}
