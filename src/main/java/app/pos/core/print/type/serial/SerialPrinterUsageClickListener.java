package app.pos.core.print.type.serial;

import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;

/**
 * The usage picked in the usage dialog of the serial printer edit screen.
 */
public class SerialPrinterUsageClickListener implements PosSelectDialog.SelectListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterUsageClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        // Only the receipt usage is offered.
        activity.mPresenter.setUsage(PrinterUsage.USAGE_RECEIPT);
    }
}
