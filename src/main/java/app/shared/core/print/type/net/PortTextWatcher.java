package app.shared.core.print.type.net;

import android.text.Editable;

import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

import watcher.SimpleTextWatcher;

/**
 * Hands the typed port of the network printer edit screen to its presenter.
 */
public class PortTextWatcher extends SimpleTextWatcher {

    private final NetPrinterEditActivity activity;

    public PortTextWatcher(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setPort(s.toString());
    }
}
