package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * Set on the first bottom button of the USB printer edit screen: deletes the printer.
 */
public class UsbPrinterDiagnoseClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterDiagnoseClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDeleteButtonClick();
    }
}
