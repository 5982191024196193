package app.pos.core.print.type.serial;

import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;

/**
 * The port picked in the serial port dialog of the serial printer edit screen.
 */
public class SerialPrinterPathClickListener implements PosSelectDialog.SelectListener {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterPathClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.mPresenter.setPath(activity.mPresenter.getPaths()[position]);
    }
}
