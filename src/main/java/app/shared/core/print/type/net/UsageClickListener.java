package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The usage row of the network printer edit screen.
 */
public class UsageClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public UsageClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutUsageClick();
    }
}
