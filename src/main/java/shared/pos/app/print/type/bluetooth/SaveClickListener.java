package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The save button of the title bar of the Bluetooth printer edit screen.
 */
public class SaveClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public SaveClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
