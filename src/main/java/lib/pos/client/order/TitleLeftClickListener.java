package lib.pos.client.order;

import android.view.View;

import com.ixsalia.agate.order.ServerConnectFragment;

public class TitleLeftClickListener implements View.OnClickListener {
    private final ServerConnectFragment fragment;

    public TitleLeftClickListener(ServerConnectFragment fragment) {
        this.fragment = fragment;
    }

    /** Syncs the dishes from the host. */
    @Override
    public void onClick(View v) {
        fragment.requestSync();
    }
}
