package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The print range row of the Bluetooth printer edit screen.
 */
public class PrintRangeClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public PrintRangeClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutPrintRangeClick();
    }
}
