package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * The print settings row of the USB printer edit screen: opens the settings of the usage.
 */
public class UsbPrinterKitchenClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterKitchenClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mPresenter.openPrintSettings();
    }
}
