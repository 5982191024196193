package app.shared.core.print.type.net;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * Tells that the test print started.
 */
public class PrintStartTask implements Runnable {

    private final NetPrinterEditActivity activity;

    public PrintStartTask(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_print_started, Toast.LENGTH_SHORT).show();
    }
}
