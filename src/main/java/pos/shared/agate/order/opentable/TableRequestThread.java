package pos.shared.agate.order.opentable;

import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

import pos.shared.agate.utils.result.RequestResult;

public class TableRequestThread extends Thread {
    private final PhoneOpenTableFragment fragment;
    private final int tableId;

    public TableRequestThread(PhoneOpenTableFragment fragment, int tableId) {
        this.fragment = fragment;
        this.tableId = tableId;
    }

    /** Asks the host for the order on the table; the answer comes as broadcast 2006. */
    @Override
    public void run() {
        RequestResult result = PhoneOpenTableFragment.accessTableService(fragment).requestOrder(tableId);
        if (result.code != RequestResult.OK) {
            try {
                PhoneOpenTableFragment.accessHandleOrder(fragment, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
