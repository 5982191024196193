package pos.shared.agate.order.opentable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

import app.util.ToastUtils;

public class TableFetchRunnable implements Runnable {
    private final PhoneOpenTableFragment fragment;
    private final boolean result;

    public TableFetchRunnable(PhoneOpenTableFragment fragment, boolean result) {
        this.fragment = fragment;
        this.result = result;
    }

    /** Table data that cannot be read: the waiting ends with a toast. */
    @Override
    public void run() {
        if (!result) {
            fragment.dismissWaiting();
            ToastUtils.showToast(fragment.getString(R.string.server_feedback_with_wrong_response));
        }
    }
}
