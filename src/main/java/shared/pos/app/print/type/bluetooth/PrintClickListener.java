package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The first button of the stored printer's buttons of the Bluetooth printer edit screen: prints a test page.
 */
public class PrintClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public PrintClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveButtonClick();
    }
}
