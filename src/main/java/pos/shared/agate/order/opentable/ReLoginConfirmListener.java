package pos.shared.agate.order.opentable;

import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class ReLoginConfirmListener implements PosConfirmDialog.ConfirmCallback {
    private final PhoneOpenTableFragment fragment;

    public ReLoginConfirmListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
    }

    /** Registers with the host again. */
    @Override
    public void onRightClick() {
        PhoneOpenTableFragment.accessSetPendingState(fragment, 0);
        ServerConnectService.actionStart(fragment.getActivity());
    }

    @Override
    public void onDismiss() {
    }
}
