package shared.pos.app.print.type.bluetooth;

import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

/**
 * The answer to "save?" when leaving the Bluetooth printer edit screen.
 */
public class ExitConfirmListener implements PosConfirmDialog.ConfirmCallback {

    private final BluetoothPrinterEditActivity activity;

    public ExitConfirmListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    /** Cancel: leaves without saving. */
    @Override
    public void onLeftClick() {
        activity.finish();
    }

    /** Save. */
    @Override
    public void onRightClick() {
        activity.save();
    }

    /** Closed otherwise: stays on the screen with the edits. */
    @Override
    public void onDismiss() {
    }
}
