package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;

import io.reactivex.functions.Consumer;

/** Titles the dashboard with the shop switched to. */
public class OrderResultConsumer implements Consumer<String> {
    private final ClientFragment fragment;

    public OrderResultConsumer(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String shopTitle) {
        fragment.titleView.setText(shopTitle);
    }
}
