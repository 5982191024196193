package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The serial port row of the serial printer edit screen.
 */
public class SerialPrinterPathItemClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPathItemClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutPathClick();
    }
}
