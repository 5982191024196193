package pos.shared.agate.order.opentable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.ui.dialog.IpInputDialog;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class IpInputCallback implements IpInputDialog.CallBack {
    private final PhoneOpenTableFragment fragment;

    public IpInputCallback(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    /** Links to the host at the address typed. */
    @Override
    public void onInput(String ip) {
        AppSettings settings = new AppSettings(fragment.getActivity());
        settings.setServerIp(ip);
        settings.setServerValid(false);
        PhoneOpenTableFragment.accessSetPendingState(fragment, 0);
        fragment.showWaiting(fragment.getString(R.string.pos_mealorder_connect));
        ServerConnectService.actionStart(fragment.getActivity());
    }
}
