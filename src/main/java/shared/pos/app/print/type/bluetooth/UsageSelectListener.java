package shared.pos.app.print.type.bluetooth;

import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;

/**
 * The usage picked in the usage dialog of the Bluetooth printer edit screen.
 */
public class UsageSelectListener implements PosSelectDialog.SelectListener {

    private final BluetoothPrinterEditActivity activity;

    public UsageSelectListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        // Only the receipt usage is offered.
        activity.mPresenter.setUsage(PrinterUsage.USAGE_RECEIPT);
    }
}
