package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The print range row of the serial printer edit screen.
 */
public class SerialPrinterRangeClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterRangeClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutPrintRangeClick();
    }
}
