package shared.pos.app.print.type.bluetooth;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * Tells that the test print failed.
 */
public class PrintFailedRunnable implements Runnable {

    private final BluetoothPrinterEditActivity activity;

    public PrintFailedRunnable(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_print_failed, Toast.LENGTH_SHORT).show();
    }
}
