package pos.shared.agate.order.opentable;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class OpenTableMessageCallback implements MyApplication.MessageCallback {
    private final PhoneOpenTableFragment fragment;

    public OpenTableMessageCallback(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    /** A pushed host status ({status, net_status}). */
    @Override
    public void onMessage(int what, String json) {
        if (fragment.getActivity() != null) {
            PhoneOpenTableFragment.accessHandleStatus(fragment, json, true);
        }
    }

    @Override
    public void onUpdateFlag(boolean isUpdate) {
    }
}
