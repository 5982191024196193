package app.pos.core.print.type.serial;

import android.view.View;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;

/**
 * The save button of the title bar of the serial printer edit screen.
 */
public class SerialPrinterSaveClickListener implements View.OnClickListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterSaveClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
