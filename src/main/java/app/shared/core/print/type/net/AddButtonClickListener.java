package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The button shown while adding a printer on the network printer edit screen: prints a test page.
 */
public class AddButtonClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public AddButtonClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTestPrintButtonClick();
    }
}
