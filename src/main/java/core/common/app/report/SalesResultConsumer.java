package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;

import app.util.ToastUtils;
import io.reactivex.functions.Consumer;

/** Tells why the days could not be loaded. */
public class SalesResultConsumer implements Consumer<String> {
    private final ClientFragment fragment;

    public SalesResultConsumer(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String message) {
        ToastUtils.showToast(message);
    }
}
