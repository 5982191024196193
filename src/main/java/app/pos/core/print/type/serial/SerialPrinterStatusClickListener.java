package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The status row of the serial printer edit screen: checks the connection.
 */
public class SerialPrinterStatusClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterStatusClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutStatusClick();
    }
}
