package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * The print range row of the USB printer edit screen.
 */
public class UsbPrinterRangeItemClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterRangeItemClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutPrintRangeClick();
    }
}
