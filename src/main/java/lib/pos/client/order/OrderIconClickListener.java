package lib.pos.client.order;

import android.view.View;

import com.ixsalia.agate.order.ServerConnectFragment;

public class OrderIconClickListener implements View.OnClickListener {
    private final ServerConnectFragment fragment;

    public OrderIconClickListener(ServerConnectFragment fragment) {
        this.fragment = fragment;
    }

    /** Takes an order once linked, else links to the host again. */
    @Override
    public void onClick(View v) {
        fragment.connectOrCreateOrder();
    }
}
