package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * A tap on the content of the serial printer edit screen.
 */
public class SerialPrinterRootClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterRootClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap beside the rows does nothing.
    }
}
