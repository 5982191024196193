package app.shared.core.print.type.net;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * Tells that the port is not valid.
 */
public class PortInvalidTask implements Runnable {

    private final NetPrinterEditActivity activity;

    public PortInvalidTask(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_net_port_invalid, Toast.LENGTH_SHORT).show();
    }
}
