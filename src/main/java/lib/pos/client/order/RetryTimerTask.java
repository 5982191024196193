package lib.pos.client.order;

import com.ixsalia.agate.order.ServerConnectFragment;

import java.util.TimerTask;

public class RetryTimerTask extends TimerTask {
    private final ServerConnectFragment fragment;

    public RetryTimerTask(ServerConnectFragment fragment) {
        this.fragment = fragment;
    }

    /** The host has not answered in time: tells the tab on its own thread. */
    @Override
    public void run() {
        fragment.uiHandler.sendEmptyMessage(fragment.opRetry);
    }
}
