package app.shared.core.print.type.net;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * Tells that the printer name is not valid.
 */
public class NameInvalidTask implements Runnable {

    private final NetPrinterEditActivity activity;

    public NameInvalidTask(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_name_invalid, Toast.LENGTH_SHORT).show();
    }
}
