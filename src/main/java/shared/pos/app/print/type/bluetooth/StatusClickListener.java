package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The status row of the Bluetooth printer edit screen: connects or disconnects.
 */
public class StatusClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public StatusClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutStatusClick();
    }
}
