package app.pos.core.print.type.serial;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Tells that the test print started.
 */
public class SerialPrinterPrintStartedTask implements Runnable {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPrintStartedTask(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_print_started, Toast.LENGTH_SHORT).show();
    }
}
