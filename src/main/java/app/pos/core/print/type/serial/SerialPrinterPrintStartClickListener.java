package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The first button of the stored printer's buttons of the serial printer edit screen: prints a test page.
 */
public class SerialPrinterPrintStartClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPrintStartClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTestPrintButtonClick();
    }
}
