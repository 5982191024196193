package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;

import app.report.LoadState;
import io.reactivex.functions.Consumer;

/** The pull-down header goes away when a load is done. */
public class RefreshStateConsumer implements Consumer<LoadState> {
    private final VipReportFragment fragment;

    public RefreshStateConsumer(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(LoadState state) {
        if (state == LoadState.FINISHED) {
            fragment.refreshLayout.finishRefreshing();
        }
    }
}
