package app.pos.core.print.type.serial;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Tells that no valid baud rate is set.
 */
public class SerialPrinterBaudrateInvalidTask implements Runnable {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterBaudrateInvalidTask(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_serial_rate_invalid, Toast.LENGTH_SHORT).show();
    }
}
