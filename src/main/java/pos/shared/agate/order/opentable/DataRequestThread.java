package pos.shared.agate.order.opentable;

import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;
import com.ixsalia.basic.RootApplication;

import pos.shared.agate.utils.result.RequestResult;

public class DataRequestThread extends Thread {
    private final PhoneOpenTableFragment fragment;
    private final boolean isManual;

    public DataRequestThread(PhoneOpenTableFragment fragment, boolean isManual) {
        this.fragment = fragment;
        this.isManual = isManual;
    }

    /**
     * Asks the host for the tables; the answer comes as broadcast 3002. Without a link, a manual
     * request connects first and asks again once linked.
     */
    @Override
    public void run() {
        RequestResult result = PhoneOpenTableFragment.accessTableService(fragment).requestTables();
        if (result.code == RequestResult.NOT_CONNECTED) {
            PhoneOpenTableFragment.accessSetPendingState(fragment, 0);
            if (isManual) {
                RootApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.getActivity() != null) {
                            PhoneOpenTableFragment.accessRestartService(fragment);
                        }
                    }
                });
                return;
            }
        }
        if (result.code != RequestResult.OK) {
            fragment.loader.deliver(result);
        }
    }
}
