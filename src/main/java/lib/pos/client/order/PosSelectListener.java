package lib.pos.client.order;

import com.ixsalia.agate.order.ServerConnectFragment;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.connect.ServerConnectService;

public class PosSelectListener implements PosSelectDialog.SelectListener {
    private final ServerConnectFragment fragment;
    private final String[] tills;

    public PosSelectListener(ServerConnectFragment fragment, String[] tills) {
        this.fragment = fragment;
        this.tills = tills;
    }

    /** Registers with the host under the till chosen. */
    @Override
    public void onSelect(int position) {
        new AppSettings(fragment.getActivity()).setServerCode(tills[position]);
        ServerConnectService.actionStart(fragment.getActivity());
    }
}
