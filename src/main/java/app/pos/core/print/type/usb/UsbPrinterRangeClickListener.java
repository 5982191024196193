package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * Set on the diagnose row of the USB printer edit screen: opens the diagnosis.
 */
public class UsbPrinterRangeClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterRangeClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutDiagnoseClick();
    }
}
