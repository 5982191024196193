package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * A tap on the content of the USB printer edit screen.
 */
public class UsbPrinterContentClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterContentClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap beside the rows does nothing.
    }
}
