package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** Pulling the member dashboard down reloads it. */
public class VipRefreshListener extends RefreshListenerAdapter {
    private final VipReportFragment fragment;

    public VipRefreshListener(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.viewModel.refresh();
    }
}
