package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

/**
 * The button beside the new address of the printer IP change screen: finds a free address.
 */
public class NewIpButtonClickListener implements View.OnClickListener {

    private final ChangeNetPrinterIpActivity activity;

    public NewIpButtonClickListener(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.generateAddress();
    }
}
