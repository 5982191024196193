package shared.pos.app.print.type.bluetooth;

import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * Shows the connection state in the status row (the activated colour).
 */
public class StatusChangedRunnable implements Runnable {

    private final BluetoothPrinterEditActivity activity;
    private final boolean status;

    public StatusChangedRunnable(BluetoothPrinterEditActivity activity, boolean status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        activity.contentContainer.statusItem.value.getView().setActivated(status);
    }
}
