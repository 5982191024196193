package app.shared.core.print.type.net;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * Tells that the address is not a valid IP address.
 */
public class AddressInvalidTask implements Runnable {

    private final NetPrinterEditActivity activity;

    public AddressInvalidTask(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_net_address_invalid, Toast.LENGTH_SHORT).show();
    }
}
