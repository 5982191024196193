package app.shared.core.print.type.net;

import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

/**
 * The answer to "save the changes?" when leaving the network printer edit screen.
 */
public class ExitDialogListener implements PosConfirmDialog.ConfirmCallback {

    private final NetPrinterEditActivity activity;

    public ExitDialogListener(NetPrinterEditActivity activity) {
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
