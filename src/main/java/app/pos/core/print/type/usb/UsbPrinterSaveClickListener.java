package app.pos.core.print.type.usb;

import android.view.View;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * The save button of the title bar of the USB printer edit screen.
 */
public class UsbPrinterSaveClickListener implements View.OnClickListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterSaveClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
