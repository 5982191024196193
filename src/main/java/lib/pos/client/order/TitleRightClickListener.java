package lib.pos.client.order;

import android.view.View;

import com.ixsalia.agate.order.ServerConnectFragment;
import com.ixsalia.dcb.api.common.ConnectState;

public class TitleRightClickListener implements View.OnClickListener {
    private final ServerConnectFragment fragment;

    public TitleRightClickListener(ServerConnectFragment fragment) {
        this.fragment = fragment;
    }

    /** Asks the host for the orders submitted (2005); the list comes as broadcast 2005. */
    @Override
    public void onClick(View v) {
        ConnectState.send(ConnectState.createRequest(fragment.getActivity(), 2005, ""));
        fragment.showSyncProgress(fragment.opSync);
    }
}
