package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

/**
 * The modify button of the printer IP change screen.
 */
public class ModifyButtonClickListener implements View.OnClickListener {

    private final ChangeNetPrinterIpActivity activity;

    public ModifyButtonClickListener(ChangeNetPrinterIpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.modify(activity.content.oldIpInput.getText().toString(),
                activity.content.newIpInput.getText().toString());
    }
}
