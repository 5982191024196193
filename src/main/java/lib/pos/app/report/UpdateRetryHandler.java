package lib.pos.app.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.UpdateApplicationDataFragment;

import shared.app.common.report.page.ReportPageController;

/**
 * The data-sync page's sync failed: it tells why and shows the no-data view, for the user to try
 * again.
 */
public class UpdateRetryHandler extends Handler {

    private final UpdateApplicationDataFragment fragment;

    public UpdateRetryHandler(UpdateApplicationDataFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        ReportPageController.getInstance().hideProgress();
        if (msg.obj != null) {
            Toast.makeText(fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        if (fragment.getView() != null) {
            fragment.getView().findViewById(R.id.viewNodata).setVisibility(View.VISIBLE);
        }
    }
}
