package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

/**
 * Ends the progress shown while an address is searched.
 */
public class HideGenerateProgressTask implements Runnable {

    private final ChangeNetPrinterIpActivity activity;

    public HideGenerateProgressTask(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.content.newIpProgress.setVisibility(View.GONE);
        activity.content.newIpButton.setText(activity.getString(R.string.change_ip_new_ip_hint));
        activity.content.newIpButton.setClickable(true);
    }
}
