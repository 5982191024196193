package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * The status row of the USB printer edit screen: connects the printer.
 */
public class UsbPrinterStatusClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterStatusClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutStatusClick();
    }
}
