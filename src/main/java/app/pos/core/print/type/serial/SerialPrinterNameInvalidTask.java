package app.pos.core.print.type.serial;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Tells that the printer name is not valid.
 */
public class SerialPrinterNameInvalidTask implements Runnable {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterNameInvalidTask(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_name_invalid, Toast.LENGTH_SHORT).show();
    }
}
