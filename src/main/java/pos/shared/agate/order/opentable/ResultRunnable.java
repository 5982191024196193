package pos.shared.agate.order.opentable;

import android.view.View;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

import app.util.ToastUtils;
import pos.shared.agate.utils.result.RequestResult;

public class ResultRunnable implements Runnable {
    private final PhoneOpenTableFragment fragment;
    private final RequestResult result;
    private final boolean online;

    public ResultRunnable(PhoneOpenTableFragment fragment, RequestResult result, boolean online) {
        this.fragment = fragment;
        this.result = result;
        this.online = online;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        if (result.isSuccess()) {
            fragment.handleData(result.data);
            return;
        }
        fragment.dismissWaiting();
        if (result.code == RequestResult.NOT_CONNECTED) {
            PhoneOpenTableFragment.accessSetPanelVisibility(fragment, View.GONE);
        } else {
            ToastUtils.showToast(fragment.getString(R.string.server_feedback_with_wrong_response));
        }
    }
}
