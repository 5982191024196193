package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * A tap on the content of the network printer edit screen.
 */
public class ContentClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public ContentClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutContentClick();
    }
}
