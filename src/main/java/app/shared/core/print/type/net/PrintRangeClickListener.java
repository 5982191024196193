package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The print range row of the network printer edit screen.
 */
public class PrintRangeClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public PrintRangeClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutPrintRangeClick();
    }
}
