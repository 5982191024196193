package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The left button of the edit buttons of the network printer edit screen: deletes the printer.
 */
public class EditLeftButtonClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public EditLeftButtonClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDeleteButtonClick();
    }
}
