package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The back button of the title bar of the serial printer edit screen.
 */
public class SerialPrinterBackClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterBackClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
