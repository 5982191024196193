package app.shared.core.print.type.net;

import android.text.Editable;

import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

import watcher.SimpleTextWatcher;

/**
 * The new address typed on the printer IP change screen.
 */
public class NewIpTextWatcher extends SimpleTextWatcher {

    private final ChangeNetPrinterIpActivity activity;

    public NewIpTextWatcher(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onNewIpChanged(s.toString());
    }
}
