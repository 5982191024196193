package pos.shared.agate.order.opentable;

import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class SelectDialogListener implements PosSelectDialog.SelectListener {
    private final PhoneOpenTableFragment fragment;
    private final String[] tills;

    public SelectDialogListener(PhoneOpenTableFragment fragment, String[] tills) {
        this.fragment = fragment;
        this.tills = tills;
    }

    /** Registers with the host under the till chosen. */
    @Override
    public void onSelect(int position) {
        new AppSettings(fragment.getActivity()).setServerCode(tills[position]);
        PhoneOpenTableFragment.accessSetDialogBusy(fragment, false);
        PhoneOpenTableFragment.accessSetPendingState(fragment, 0);
        ServerConnectService.actionStart(fragment.getActivity());
    }
}
