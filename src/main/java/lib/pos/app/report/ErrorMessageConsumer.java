package lib.pos.app.report;

import com.ixsalia.agate.report.VipReportFragment;

import app.util.ToastUtils;
import io.reactivex.functions.Consumer;

/** Tells why the member data could not be loaded. */
public class ErrorMessageConsumer implements Consumer<String> {
    private final VipReportFragment fragment;

    public ErrorMessageConsumer(VipReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String message) {
        ToastUtils.showToast(message);
    }
}
