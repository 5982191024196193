package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;

import app.report.LoadState;
import io.reactivex.functions.Consumer;

/** The pull-down header goes away when a load is done. */
public class LoadStateConsumer implements Consumer<LoadState> {
    private final ClientFragment fragment;

    public LoadStateConsumer(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(LoadState state) {
        if (state == LoadState.FINISHED) {
            fragment.refreshLayout.finishRefreshing();
        }
    }
}
