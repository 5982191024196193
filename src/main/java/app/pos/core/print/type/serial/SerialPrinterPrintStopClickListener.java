package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The second button of the stored printer's buttons of the serial printer edit screen: deletes the printer.
 */
public class SerialPrinterPrintStopClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPrintStopClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDeleteButtonClick();
    }
}
