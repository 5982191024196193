package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The print settings row of the serial printer edit screen.
 */
public class SerialPrinterKitchenClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterKitchenClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSavePrintButtonClick();
    }
}
