package app.pos.core.print.type.serial;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * Tells that no usage was picked.
 */
public class SerialPrinterUsageUnspecifiedTask implements Runnable {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterUsageUnspecifiedTask(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_usage_unspecified, Toast.LENGTH_SHORT).show();
    }
}
