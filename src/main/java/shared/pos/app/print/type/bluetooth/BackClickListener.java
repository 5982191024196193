package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The back button of the title bar of the Bluetooth printer edit screen.
 */
public class BackClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public BackClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
