package lib.pos.client.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.agate.order.ServerConnectFragment;

public class UiHandler extends Handler {
    private final ServerConnectFragment fragment;

    public UiHandler(ServerConnectFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    /** A request the host left unanswered: its progress gives way, so it can be asked again. */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == fragment.opRetry && fragment.getActivity() != null) {
            fragment.hideSyncProgress(fragment.opConnect);
            fragment.hideSyncProgress(fragment.opSync);
        }
    }
}
