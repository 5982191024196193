package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The usage row of the Bluetooth printer edit screen.
 */
public class UsageClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public UsageClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutUsageClick();
    }
}
