package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** Pulling the dashboard down reloads its days. */
public class ReportRefreshListener extends RefreshListenerAdapter {
    private final ClientFragment fragment;

    public ReportRefreshListener(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.reportModel.refresh();
    }
}
