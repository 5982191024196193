package app.shared.core.print.type.net;

import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;

/**
 * The usage picked in the usage dialog of the network printer edit screen.
 */
public class UsageSelectListener implements PosSelectDialog.SelectListener {

    private final NetPrinterEditActivity activity;

    public UsageSelectListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        // Only the receipt usage is offered.
        activity.mPresenter.setUsage(PrinterUsage.USAGE_RECEIPT);
    }
}
