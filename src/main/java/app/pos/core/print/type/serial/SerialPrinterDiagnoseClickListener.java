package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The button shown while adding a printer on the serial printer edit screen: checks the connection.
 */
public class SerialPrinterDiagnoseClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterDiagnoseClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutStatusClick();
    }
}
