package lib.pos.client.order;

import com.ixsalia.agate.order.ServerConnectFragment;
import com.ixsalia.agate.ui.dialog.IpInputDialog;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.connect.ServerConnectService;

public class IpInputCallback implements IpInputDialog.CallBack {
    private final ServerConnectFragment fragment;

    public IpInputCallback(ServerConnectFragment fragment) {
        this.fragment = fragment;
    }

    /** Links to the host at the address typed. */
    @Override
    public void onInput(String ip) {
        AppSettings settings = new AppSettings(fragment.getActivity());
        settings.setServerIp(ip);
        settings.setServerValid(false);
        ServerConnectService.actionStart(fragment.getActivity());
    }
}
