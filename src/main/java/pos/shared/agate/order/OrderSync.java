package pos.shared.agate.order;

import com.ixsalia.dcb.api.client.DcbConfig;
import com.ixsalia.dcb.api.common.ConnectState;

public final class OrderSync {

    private OrderSync() {
    }

    /** Orders can go to the host: linked, and no product sync under way. */
    public static boolean isReady() {
        return ConnectState.state == 1 && !DcbConfig.isSyncing;
    }
}
