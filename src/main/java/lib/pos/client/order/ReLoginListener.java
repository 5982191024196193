package lib.pos.client.order;

import com.ixsalia.agate.order.ServerConnectFragment;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.ui.dialog.PosConfirmDialog;

public class ReLoginListener implements PosConfirmDialog.ConfirmCallback {
    private final ServerConnectFragment fragment;

    public ReLoginListener(ServerConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
    }

    /** Registers with the host again. */
    @Override
    public void onRightClick() {
        ServerConnectService.actionStart(fragment.getActivity());
    }

    @Override
    public void onDismiss() {
    }
}
