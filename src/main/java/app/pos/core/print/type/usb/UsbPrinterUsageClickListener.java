package app.pos.core.print.type.usb;

import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;

/**
 * The usage picked in the usage dialog of the USB printer edit screen.
 */
public class UsbPrinterUsageClickListener implements PosSelectDialog.SelectListener {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterUsageClickListener(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        // Same order as the dialog: receipt, tag, kitchen.
        switch (position) {
            case 0:
                activity.mPresenter.setUsage(PrinterUsage.USAGE_RECEIPT);
                break;
            case 1:
                activity.mPresenter.setUsage(PrinterUsage.USAGE_TAG);
                break;
            case 2:
                activity.mPresenter.setUsage(PrinterUsage.USAGE_KITCHEN);
                break;
        }
    }
}
