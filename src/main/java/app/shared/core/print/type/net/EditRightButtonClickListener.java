package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The right button of the edit buttons of the network printer edit screen: prints a test page.
 */
public class EditRightButtonClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public EditRightButtonClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTestPrintButtonClick();
    }
}
