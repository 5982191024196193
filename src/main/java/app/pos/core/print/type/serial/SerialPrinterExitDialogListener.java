package app.pos.core.print.type.serial;

import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

/**
 * The answer to "save the changes?" when leaving the serial printer edit screen.
 */
public class SerialPrinterExitDialogListener implements PosConfirmDialog.ConfirmCallback {

    private final SerialPrinterEditActivity activity;

    public SerialPrinterExitDialogListener(SerialPrinterEditActivity activity) {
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
