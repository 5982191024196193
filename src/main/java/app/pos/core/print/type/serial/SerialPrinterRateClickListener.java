package app.pos.core.print.type.serial;

import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;

/**
 * The rate picked in the baud rate dialog of the serial printer edit screen.
 */
public class SerialPrinterRateClickListener implements PosSelectDialog.SelectListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterRateClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.mPresenter.setRate(activity.mPresenter.getRates()[position]);
    }
}
