package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The baud rate row of the serial printer edit screen.
 */
public class SerialPrinterRateItemClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterRateItemClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutRateClick();
    }
}
