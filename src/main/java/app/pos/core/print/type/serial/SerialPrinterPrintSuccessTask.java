package app.pos.core.print.type.serial;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Tells that the test print went to the printer.
 */
public class SerialPrinterPrintSuccessTask implements Runnable {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPrintSuccessTask(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_print_success, Toast.LENGTH_SHORT).show();
    }
}
