package app.pos.core.print.type.usb;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * Shows the connection state in the status row.
 */
public class UsbPrinterStatusTask implements Runnable {

    private final UsbPrinterEditActivity activity;
    private final boolean connected;

    public UsbPrinterStatusTask(UsbPrinterEditActivity activity, boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public void run() {
        activity.contentContainer.statusLayout.value.getView().setText(
                connected ? R.string.printer_connected : R.string.printer_disconnected);
        activity.contentContainer.statusLayout.value.getView().setActivated(connected);
    }
}
