package shared.pos.app.print.type.bluetooth;

import android.view.View;
import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * The button shown while adding a printer on the Bluetooth printer edit screen: prints a test page.
 */
public class TestPrintClickListener implements View.OnClickListener {

    private final BluetoothPrinterEditActivity activity;

    public TestPrintClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTestPrintButtonClick();
    }
}
