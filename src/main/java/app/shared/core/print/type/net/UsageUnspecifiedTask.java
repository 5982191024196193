package app.shared.core.print.type.net;

import android.widget.Toast;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * Tells that no usage was picked.
 */
public class UsageUnspecifiedTask implements Runnable {

    private final NetPrinterEditActivity activity;

    public UsageUnspecifiedTask(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.printer_notify_usage_unspecified, Toast.LENGTH_SHORT).show();
    }
}
