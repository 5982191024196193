package app.shared.core.print.type.net;

import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

/**
 * Shows a message under the fields of the printer IP change screen.
 */
public class SetErrorInfoTask implements Runnable {

    private final ChangeNetPrinterIpActivity activity;
    private final String text;

    public SetErrorInfoTask(ChangeNetPrinterIpActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.content.errorInfoText.setText(text);
    }
}
