package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * The second bottom button of the USB printer edit screen: prints a test page.
 */
public class UsbPrinterTestPrintClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterTestPrintClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTestPrintButtonClick();
    }
}
