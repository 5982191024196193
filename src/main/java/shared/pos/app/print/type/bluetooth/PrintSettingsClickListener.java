package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The print settings row of the Bluetooth printer edit screen.
 */
public class PrintSettingsClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public PrintSettingsClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutPrintClick();
    }
}
