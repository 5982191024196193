package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

/**
 * The connect button of the printer IP change screen: tries the printer at the old address.
 */
public class ConnectButtonClickListener implements View.OnClickListener {

    private final ChangeNetPrinterIpActivity activity;

    public ConnectButtonClickListener(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.connect(activity.content.oldIpInput.getText().toString());
    }
}
