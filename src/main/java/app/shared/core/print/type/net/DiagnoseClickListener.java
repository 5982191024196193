package app.shared.core.print.type.net;

import android.view.View;
import com.ixsalia.agate.print.type.net.NetPrinterDiagnoseActivity;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;

/**
 * The diagnose row of the network printer edit screen: diagnoses the printer at its address.
 */
public class DiagnoseClickListener implements View.OnClickListener {

    private final NetPrinterEditActivity activity;

    public DiagnoseClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetPrinterDiagnoseActivity.start(activity, activity.mPresenter.getPrinter().getIdentifier());
    }
}
