package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * A tap on the content of the Bluetooth printer edit screen.
 */
public class ContainerClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public ContainerClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onContainerClick();
    }
}
