package shared.pos.app.print.type.bluetooth;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * Tells that the test print started.
 */
public class PrintStartedRunnable implements Runnable {

    private final BluetoothPrinterEditActivity activity;

    public PrintStartedRunnable(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_print_started, Toast.LENGTH_SHORT).show();
    }
}
