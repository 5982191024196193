package app.pos.core.print.type.serial;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Tells that the test print failed.
 */
public class SerialPrinterPrintFailedTask implements Runnable {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPrintFailedTask(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_print_failed, Toast.LENGTH_SHORT).show();
    }
}
