package app.pos.core.print.type.serial;

import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Shows the connection state in the status row (the activated colour).
 */
public class SerialPrinterStatusTask implements Runnable {

    private final SerialPrinterEditActivity activity;
    private final boolean connected;

    public SerialPrinterStatusTask(SerialPrinterEditActivity activity, boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public void run() {
        activity.contentContainer.statusLayout.value.getView().setActivated(connected);
    }
}
