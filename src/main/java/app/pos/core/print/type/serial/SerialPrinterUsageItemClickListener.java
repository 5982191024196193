package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The usage row of the serial printer edit screen.
 */
public class SerialPrinterUsageItemClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterUsageItemClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutUsageClick();
    }
}
