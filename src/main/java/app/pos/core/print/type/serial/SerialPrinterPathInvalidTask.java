package app.pos.core.print.type.serial;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Tells that no valid serial port is set.
 */
public class SerialPrinterPathInvalidTask implements Runnable {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPathInvalidTask(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_serial_path_invalid, Toast.LENGTH_SHORT).show();
    }
}
