package app.pos.core.print.type.usb;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * Tells that the test print failed.
 */
public class UsbPrinterPrintFailedTask implements Runnable {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterPrintFailedTask(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_print_failed, Toast.LENGTH_SHORT).show();
    }
}
