package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The second button of the stored printer's buttons of the Bluetooth printer edit screen: deletes the printer.
 */
public class PrintRangeItemClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public PrintRangeItemClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDeleteButtonClick();
    }
}
