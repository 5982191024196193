package app.shared.core.print.type.net;

import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * Shows the connection state in the status row (the activated colour).
 */
public class StatusUpdateTask implements Runnable {

    private final NetPrinterEditActivity activity;
    private final boolean on;

    public StatusUpdateTask(NetPrinterEditActivity activity, boolean on) {
        this.activity = activity;
        this.on = on;
    }

    @Override
    public void run() {
        activity.contentContainer.layoutStatus.value.getView().setActivated(on);
    }
}
