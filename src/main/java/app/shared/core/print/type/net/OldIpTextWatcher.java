package app.shared.core.print.type.net;

import android.text.Editable;

import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

import watcher.SimpleTextWatcher;

/**
 * The old address typed on the printer IP change screen.
 */
public class OldIpTextWatcher extends SimpleTextWatcher {

    private final ChangeNetPrinterIpActivity activity;

    public OldIpTextWatcher(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onOldIpChanged(s.toString());
    }
}
