package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The status row of the network printer edit screen: checks the connection.
 */
public class StatusClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public StatusClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutStatusClick();
    }
}
