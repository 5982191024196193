package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The save button of the title bar of the network printer edit screen.
 */
public class SaveTitleClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public SaveTitleClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
