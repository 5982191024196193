package app.pos.core.print.type.usb;

import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

/**
 * The answer to "save the changes?" when leaving the USB printer edit screen.
 */
public class UsbPrinterExitDialogListener implements PosConfirmDialog.ConfirmCallback {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterExitDialogListener(UsbPrinterEditActivity activity) {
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
