package pos.shared.agate.order.opentable;

import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class StatusUpdateRunnable implements Runnable {
    private final PhoneOpenTableFragment fragment;
    private final boolean hostOnline;
    private final int netStatus;
    private final String message;
    private final boolean online;

    public StatusUpdateRunnable(PhoneOpenTableFragment fragment, boolean hostOnline, int netStatus, String message, boolean online) {
        this.fragment = fragment;
        this.hostOnline = hostOnline;
        this.netStatus = netStatus;
        this.message = message;
        this.online = online;
    }

    /**
     * The host went offline: notice. It works stand-alone (0): stand-alone notice. On the LAN
     * (1): link to it, or ask for the tables when linked.
     */
    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!hostOnline) {
            fragment.showNoticeDialog();
        } else if (netStatus == 0) {
            PhoneOpenTableFragment.accessShowStandAloneNotice(fragment);
        } else if (ConnectState.state == 1) {
            PhoneOpenTableFragment.accessRequestData(fragment, false);
        } else {
            PhoneOpenTableFragment.accessRestartService(fragment);
        }
    }
}
