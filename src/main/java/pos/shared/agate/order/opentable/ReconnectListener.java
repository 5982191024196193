package pos.shared.agate.order.opentable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.OpenTableDialogs;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class ReconnectListener implements OpenTableDialogs.OnConfirmListener {
    private final PhoneOpenTableFragment fragment;

    public ReconnectListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    /** Links again to the stored host. */
    @Override
    public void onConfirm() {
        PhoneOpenTableFragment.accessSetPendingState(fragment, 0);
        fragment.showWaiting(fragment.getString(R.string.pos_mealorder_connect));
        ServerConnectService.actionStart(fragment.getActivity());
    }
}
