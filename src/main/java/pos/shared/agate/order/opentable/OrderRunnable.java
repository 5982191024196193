package pos.shared.agate.order.opentable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

import app.util.ToastUtils;
import pos.shared.agate.utils.result.RequestResult;

public class OrderRunnable implements Runnable {
    private final PhoneOpenTableFragment fragment;
    private final RequestResult result;

    public OrderRunnable(PhoneOpenTableFragment fragment, RequestResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.dismissWaiting();
        if (result.isSuccess()) {
            try {
                PhoneOpenTableFragment.accessOpenOrderConfirm(fragment, result.data);
            } catch (Exception e) {
                ToastUtils.showToast(fragment.getString(R.string.server_feedback_with_wrong_response));
            }
        } else {
            ToastUtils.showToast(fragment.getString(R.string.UPDATE_FAIL));
        }
    }
}
