package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * The usage row of the USB printer edit screen.
 */
public class UsbPrinterUsageItemClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterUsageItemClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutUsageClick();
    }
}
